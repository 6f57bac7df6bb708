/*
 * Single callback that PrefeOrderDialgFragment calls after it has saved a new sort order.
 */
package com.jalviren.tv.ui.fragment.Dialog;

public interface PrefOrderCallBack {
	void OrderChange();
}
