/*
 * Undoes ResultsCollapseClickListener. It hides the reopen text, then shows the drop-down icon,
 * divider and result list of the PoiSearchFragment again.
 */
package com.evvavio.views;

import android.view.View;

class ResultsExpandClickListener implements View.OnClickListener
{
    final PoiSearchFragment fragment;

    ResultsExpandClickListener(PoiSearchFragment f)
    {
        fragment = f;
    }

    @Override
    public void onClick(View v)
    {
        fragment.showResultsTextView.setVisibility(View.GONE);
        fragment.dropDownIcon.setVisibility(View.VISIBLE);
        fragment.resultDivider.setVisibility(View.VISIBLE);
        fragment.resultListView.setVisibility(View.VISIBLE);
    }
}
