/*
 * Jackson fills these public fields, ignoring unknown keys.
 */
package com.briralia.handshop.http;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/** The backend's reply envelope {"code":0,"msg":"","data":...}; code 0 is success. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Data<T> {
    public int code;
    public String msg;
    public T data;

    public boolean isSuccess() {
        return code == 0;
    }

    @SuppressWarnings("unchecked")
    public <E> E getData() {
        // Unchecked cast: a wrong E surfaces as a ClassCastException only where the result is
        // used.
        return (E) data;
    }
}
