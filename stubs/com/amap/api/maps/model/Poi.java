// Stand-in for AMap's Poi: a named place on the map, as handed to AMap.OnPOIClickListener (the stand-in map has none).
package com.amap.api.maps.model;

public final class Poi {
}
