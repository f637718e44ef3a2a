package com.mopub.volley;

/** Stand-in for the ad SDK's network request: only its identity is used. */
public class Request<T> {
}
