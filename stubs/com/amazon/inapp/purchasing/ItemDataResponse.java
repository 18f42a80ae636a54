// Stand-in for Amazon in-app purchasing (SDK v1): the answer to an item data request, which nothing here makes.
package com.amazon.inapp.purchasing;

public class ItemDataResponse {
}
