/*
 * Stand-in for the ConvenientBanner library's page click listener (not served).
 */
package com.bigkoo.convenientbanner.listener;

public interface OnItemClickListener {

    void onItemClick(int position);
}
