/*
 * Declares a SimulateFragment subtype with no added members, so all its behavior is inherited.
 */
package com.evvavio.views;

public class PanelFragment extends SimulateFragment
{

}
