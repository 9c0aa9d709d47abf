/*
 * Stand-in for the Facebook Audience Network ad service (not rebuilt here): loads succeed at
 * once with a blank ad, with no network.
 */
package com.facebook.ads;

/** What an ad's load is given: the listener of that ad's type. It is its own builder. */
public class LoadConfig<L> {
    L listener;

    public LoadConfig<L> withAdListener(L listener) {
        this.listener = listener;
        return this;
    }

    public LoadConfig<L> build() {
        return this;
    }
}
