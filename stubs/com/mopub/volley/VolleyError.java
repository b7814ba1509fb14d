// Stand-in for MoPub's bundled Volley (com.mopub.volley): a request error.
package com.mopub.volley;

public class VolleyError extends Exception {
    public VolleyError(String message) {
        super(message);
    }
}
