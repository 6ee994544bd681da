// Stand-in for the Xiaomi app-store update details; no update is ever offered, so none is filled in.
package com.xiaomi.market.sdk;

public class UpdateResponse {
}
