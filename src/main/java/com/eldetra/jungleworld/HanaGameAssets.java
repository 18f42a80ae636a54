/*
 * Declares the store catalog for the SOOMLA store: two virtual currencies, one category and
 * fifteen currency packs. Each pack has a name, description, item id, billing product id built
 * from a shared prefix, price, amount granted and the currency it grants. The get methods return
 * new arrays of these static constants, which is how the store reads the catalog. No virtual goods
 * or Google-managed items are declared.
 */
package com.eldetra.jungleworld;

import com.soomla.store.IStoreAssets;
import com.soomla.store.domain.data.GoogleMarketItem;
import com.soomla.store.domain.data.VirtualCategory;
import com.soomla.store.domain.data.VirtualCurrency;
import com.soomla.store.domain.data.VirtualCurrencyPack;
import com.soomla.store.domain.data.VirtualGood;

/**
 * Specifies the game's balance configuration in terms of
 * virtual-currencies, virtual-categories and virtual-currency-packs,
 * including what each pack costs in real world money.
 */
public class HanaGameAssets implements IStoreAssets {

    /**
     * Shared start of the billing product ids below; for example COINS_PACK_2_PRODUCT_ID becomes
     * com.eldetra.jungleworld.coins2.
     */
    public static final String prefix = "com.eldetra.jungleworld";

    /**
     * One Base64 string split across concatenated literals; concatenation adds no separators, so
     * every piece must be kept exactly as written.
     */
    public static final String publicKey =
            "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAilU1NKSH3E1hbwF6Ts7vdvY2D"+
                    "iV385tBXRdD6iTN1/IT5kebs9fOw6NmPrM5/cHmMNPdcDeDarPnha5ykbRgieM93/8HBAOZiVcz9Y"+
                    "0ev6nWaHS+6cOnQSjYj0MhRu1SJOM3qdJpU1Qy4nu0EHbP9UecD/z/JeH+XI6/SN+4v3AvZJ83bFJ"+
                    "zntoyWVhm555VKrg4YIUH4bEgtB3dDjF8gs/s+x6eek2VAndcxzmxiKW99rM0Wbm46s+hbZH8drBl"+
                    "R+1atsXstQYqEibgsAYF0j+jsMHR8/tnTS/uRz52k7DbV7w8Wa5czvdfwJpfG9d2z4hEdAkF5hfbdq"+
                    "YblxsyOwIDAQAB";

	/* (virtual item) */

    /**
     * Simple usage of {@link VirtualCategory}.
     */
    public static final VirtualCategory GENERAL_CATEGORY = new VirtualCategory(
            "General", 0
    );

	/* (currency) */

    /**
     * {@link VirtualCurrency}s
     */
    public static final String COINS_CURRENCY_ITEM_ID = "currency_coins";
    /**
     * Coin currency; each COINS_PACK below names it as the currency it grants.
     */
    public static final VirtualCurrency COINS_CURRENCY = new VirtualCurrency(
            "Coins", "", COINS_CURRENCY_ITEM_ID
    );

    public static final String GEMS_CURRENCY_ITEM_ID = "currency_gems";
    /**
     * Gem currency; each GEMS_PACK below names it as the currency it grants.
     */
    public static final VirtualCurrency GEMS_CURRENCY = new VirtualCurrency(
            "Gems", "", GEMS_CURRENCY_ITEM_ID
    );

	/* (currency packs) */

    /**
     * {@link VirtualCurrencyPack}s
     */
    public static final String COINS_PACK_1_PRODUCT_ID = prefix + ".coins0";
    /**
     * Coin packs give more per unit of price as the tier rises: this one gives 2200 coins for
     * 1.99, about 1106 per unit, while COINS_PACK_6 gives 500000 for 99.99, about 5000 per unit.
     */
    public static final VirtualCurrencyPack COINS_PACK_1 = new VirtualCurrencyPack(
            "2200 Coins",                           // name
            "2200 Coins to speed up game play.",			// description
            "coins_1",              	                    // item id
            COINS_PACK_1_PRODUCT_ID,     				    // billing product id
            1.99,	                                    // price
            2200,		                                    // number of currencies in the pack
            COINS_CURRENCY								    // the currency associated with this pack
    );

    /**
     * Arguments follow the order labelled on COINS_PACK_1: name, description, item id, billing
     * product id, price, amount and currency.
     */
    public static final String COINS_PACK_2_PRODUCT_ID = prefix + ".coins2";
    public static final VirtualCurrencyPack COINS_PACK_2 = new VirtualCurrencyPack(
            "7200 Coins",
            "7200 Coins to speed up game play.",
            "coins_2",
            COINS_PACK_2_PRODUCT_ID,
            4.99,
            7200,
            COINS_CURRENCY
    );

    /**
     * 18200 coins for 9.99, about 1822 per unit of price.
     */
    public static final String COINS_PACK_3_PRODUCT_ID = prefix + ".coins3";
    public static final VirtualCurrencyPack COINS_PACK_3 = new VirtualCurrencyPack(
            "18200 Coins",
            "18200 Coins to speed up game play.",
            "coins_3",
            COINS_PACK_3_PRODUCT_ID,
            9.99,
            18200,
            COINS_CURRENCY
    );

    /**
     * 45000 coins for 19.99, about 2251 per unit of price.
     */
    public static final String COINS_PACK_4_PRODUCT_ID = prefix + ".coins4";
    public static final VirtualCurrencyPack COINS_PACK_4 = new VirtualCurrencyPack(
            "45000 Coins",
            "45000 Coins to speed up game play.",
            "coins_4",
            COINS_PACK_4_PRODUCT_ID,
            19.99,
            45000,
            COINS_CURRENCY
    );

    /**
     * 180000 coins for 49.99, about 3601 per unit of price.
     */
    public static final String COINS_PACK_5_PRODUCT_ID = prefix + ".coins5";
    public static final VirtualCurrencyPack COINS_PACK_5 = new VirtualCurrencyPack(
            "180000 Coins",
            "180000 Coins to speed up game play.",
            "coins_5",
            COINS_PACK_5_PRODUCT_ID,
            49.99,
            180000,
            COINS_CURRENCY
    );

    public static final String COINS_PACK_6_PRODUCT_ID = prefix + ".coins6";
    public static final VirtualCurrencyPack COINS_PACK_6 = new VirtualCurrencyPack(
            "500000 Coins",
            "500000 Coins to speed up game play.",
            "coins_6",
            COINS_PACK_6_PRODUCT_ID,
            99.99,
            500000,
            COINS_CURRENCY
    );



    /**
     * Gem packs also scale by tier: this one gives 10 gems for 0.99, about 10 per unit, while
     * GEMS_PACK_6 gives 750 for 49.99, about 15 per unit.
     */
    public static final String GEMS_PACK_1_PRODUCT_ID = prefix + ".gems1";
    public static final VirtualCurrencyPack GEMS_PACK_1 = new VirtualCurrencyPack(
            "10 Gems",
            "10 Gems to speed up game play.",
            "gems_1",
            GEMS_PACK_1_PRODUCT_ID,
            0.99,
            10,
            GEMS_CURRENCY
    );

    public static final String GEMS_PACK_2_PRODUCT_ID = prefix + ".gems2";
    public static final VirtualCurrencyPack GEMS_PACK_2 = new VirtualCurrencyPack(
            "33 Gems",
            "33 Gems to speed up game play.",
            "gems_2",
            GEMS_PACK_2_PRODUCT_ID,
            2.99,
            33,
            GEMS_CURRENCY
    );

    /**
     * 84 gems for 6.99, about 12 per unit of price.
     */
    public static final String GEMS_PACK_3_PRODUCT_ID = prefix + ".gems3";
    public static final VirtualCurrencyPack GEMS_PACK_3 = new VirtualCurrencyPack(
            "84 Gems",
            "84 Gems to speed up game play.",
            "gems_3",
            GEMS_PACK_3_PRODUCT_ID,
            6.99,
            84,
            GEMS_CURRENCY
    );

    public static final String GEMS_PACK_4_PRODUCT_ID = prefix + ".gems4";
    public static final VirtualCurrencyPack GEMS_PACK_4 = new VirtualCurrencyPack(
            "169 Gems",
            "169 Gems to speed up game play.",
            "gems_4",
            GEMS_PACK_4_PRODUCT_ID,
            12.99,
            169,
            GEMS_CURRENCY
    );

    /**
     * 350 gems for 24.99, about 14 per unit of price.
     */
    public static final String GEMS_PACK_5_PRODUCT_ID = prefix + ".gems5";
    public static final VirtualCurrencyPack GEMS_PACK_5 = new VirtualCurrencyPack(
            "350 Gems",
            "350 Gems to speed up game play.",
            "gems_5",
            GEMS_PACK_5_PRODUCT_ID,
            24.99,
            350,
            GEMS_CURRENCY
    );

    public static final String GEMS_PACK_6_PRODUCT_ID = prefix + ".gems6";
    public static final VirtualCurrencyPack GEMS_PACK_6 = new VirtualCurrencyPack(
            "750 Gems",
            "750 Gems to speed up game play.",
            "gems_6",
            GEMS_PACK_6_PRODUCT_ID,
            49.99,
            750,
            GEMS_CURRENCY
    );

    /**
     * Priced at 2.99 like GEMS_PACK_2, but it grants 50 gems instead of 33.
     */
    public static final String GEMS_PACK_PROMONEWBIE_PRODUCT_ID = prefix + ".newbiepack";
    public static final VirtualCurrencyPack GEMS_PACK_PROMONEWBIE = new VirtualCurrencyPack(
            "50 Gems",
            "50 Gems to speed up game play.",
            "gems_newbie",
            GEMS_PACK_PROMONEWBIE_PRODUCT_ID,
            2.99,
            50,
            GEMS_CURRENCY
    );

    /**
     * Grants 60 gems for 19.99 under its own product id ending in promotion1.
     */
    public static final String GEMS_PACK_PROMO1_PRODUCT_ID = prefix + ".promotion1";
    public static final VirtualCurrencyPack GEMS_PACK_PROMO1 = new VirtualCurrencyPack(
            "60 Gems",
            "60 Gems to speed up game play.",
            "gems_5",
            GEMS_PACK_PROMO1_PRODUCT_ID,
            19.99,
            60,
            GEMS_CURRENCY
    );

    /**
     * Grants 350 gems for 99.99 under its own product id ending in promotion2.
     */
    public static final String GEMS_PACK_PROMO2_PRODUCT_ID = prefix + ".promotion2";
    public static final VirtualCurrencyPack GEMS_PACK_PROMO2 = new VirtualCurrencyPack(
            "350 Gems",
            "350 Gems to speed up game play.",
            "gems_6",
            GEMS_PACK_PROMO2_PRODUCT_ID,
            99.99,
            350,
            GEMS_CURRENCY
    );

    @Override
    public VirtualCurrency[] getVirtualCurrencies() {
        // Builds a new array on each call, so a caller that changes the returned array does not
        // change what later calls return.
        return new VirtualCurrency[]{
                COINS_CURRENCY,
                GEMS_CURRENCY
        };
    }

    @Override
    public VirtualCurrencyPack[] getVirtualCurrencyPacks() {
        // A pack is in the returned catalog only if it is listed here; declaring the constant
        // alone does not add it.
        return new VirtualCurrencyPack[]{
                COINS_PACK_1,
                COINS_PACK_2,
                COINS_PACK_3,
                COINS_PACK_4,
                COINS_PACK_5,
                COINS_PACK_6,

                GEMS_PACK_1,
                GEMS_PACK_2,
                GEMS_PACK_3,
                GEMS_PACK_4,
                GEMS_PACK_5,
                GEMS_PACK_6,
                GEMS_PACK_PROMONEWBIE,
                GEMS_PACK_PROMO1,
                GEMS_PACK_PROMO2
        };
    }

    @Override
    public VirtualCategory[] getVirtualCategories() {
        // The only category; none of the packs above passes a category to its constructor.
        return new VirtualCategory[]{
                GENERAL_CATEGORY
        };
    }


    /** HANA: Virtual Goods.
     */
    @Override
    public VirtualGood[] getVirtualGoods() {
        // Returns an empty array rather than null, so callers can iterate it without a null check.
        return new VirtualGood[]{};
    }

    @Override
    public GoogleMarketItem[] getGoogleManagedItems() {
        // Empty array as well, so no Google-managed items are declared.
        return new GoogleMarketItem[]{
        };
    }
}
