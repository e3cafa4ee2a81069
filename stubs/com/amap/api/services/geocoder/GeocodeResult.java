// Stand-in for AMap search's GeocodeResult: the answer type of forward geocoding (which the app never asks).
package com.amap.api.services.geocoder;

public class GeocodeResult {
}
