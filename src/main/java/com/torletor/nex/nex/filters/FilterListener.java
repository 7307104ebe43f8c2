/*
 * Callback that hands a selected PhotoFilter to whoever implements it.
 */
package com.torletor.nex.nex.filters;

import ja.burhanrashid52.photoeditor.PhotoFilter;

public interface FilterListener {
  void onFilterSelected(PhotoFilter photoFilter);
}
