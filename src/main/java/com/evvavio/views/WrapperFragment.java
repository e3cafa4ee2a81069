/*
 * Declares a NaviFragment subtype with no added members, so all its behavior is inherited.
 */
package com.evvavio.views;

public class WrapperFragment extends NaviFragment
{

}
