package com.evvavio.overlay;

import java.io.Serializable;

/**
 * Further details a transit leg may carry (the route service sends none).
 */
public class ExtraInfo implements Serializable {
}
