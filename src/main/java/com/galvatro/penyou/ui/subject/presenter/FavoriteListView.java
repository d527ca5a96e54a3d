/*
 * Marker for favorites list screens; it adds nothing to ItemListView.
 */
package com.galvatro.penyou.ui.subject.presenter;

import com.galvatro.penyou.ui.subject.contract.ItemListView;

public interface FavoriteListView extends ItemListView {
}
