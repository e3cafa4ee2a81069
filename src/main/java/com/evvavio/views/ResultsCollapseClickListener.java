/*
 * Collapses the result panel of a PoiSearchFragment. It hides the drop-down icon, divider and
 * result list, and shows the text that reopens them.
 */
package com.evvavio.views;

import android.view.View;

class ResultsCollapseClickListener implements View.OnClickListener
{
    final PoiSearchFragment fragment;

    ResultsCollapseClickListener(PoiSearchFragment f)
    {
        fragment = f;
    }

    @Override
    public void onClick(View v)
    {
        fragment.dropDownIcon.setVisibility(View.GONE);
        fragment.resultDivider.setVisibility(View.GONE);
        fragment.showResultsTextView.setVisibility(View.VISIBLE);
        fragment.resultListView.setVisibility(View.GONE);
    }
}
