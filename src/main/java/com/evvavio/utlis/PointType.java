package com.evvavio.utlis;

/**
 * Which end of a route a picked point becomes.
 */
public enum PointType {
    Start,
    End
}
