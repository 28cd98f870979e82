package com.sydedex.mapapi.core;

public class MapApiException extends Exception {

    public MapApiException(String message) {
        super(message);
    }
}
