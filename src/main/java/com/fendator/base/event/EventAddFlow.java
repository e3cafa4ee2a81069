package com.fendator.base.event;

/**
 * 增值报
 */

public class EventAddFlow {
}
