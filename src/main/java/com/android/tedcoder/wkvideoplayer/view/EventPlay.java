package com.android.tedcoder.wkvideoplayer.view;

/**
 * EventBus event of the video module; MainActivity's subscribers bring the main screen back when
 * it is posted. It carries nothing.
 */
public class EventPlay {
}
