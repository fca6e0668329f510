/*
 * Stand-in for the ConvenientBanner library's maker of page holders (not served).
 */
package com.bigkoo.convenientbanner.holder;

public interface CBViewHolderCreator<Holder> {

    Holder createHolder();
}
