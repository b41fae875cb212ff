// Stand-in for the Baidu reverse geocoder (a server with no data here, not served by any registry): how a search ended.
package com.baidu.mapapi.search.core;

public class SearchResult {
    public enum ERRORNO { NO_ERROR }

    public ERRORNO error = ERRORNO.NO_ERROR;
}
