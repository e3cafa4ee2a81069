/*
 * Holds one building's map configuration in a shared instance that loadConfig fills from a JSON
 * file: reset restores defaults, then parseJson copies the settings and hands nested sections to
 * parseTripModes, parseMaps and parseGeofences. parsePoint widens locatingMap with every point it
 * reads, so after loading it bounds the center, the start position and the geofence vertices that
 * were present.
 */
package com.velsanix.foundation.utils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MapConfig {
	public static MapConfig instance=null;
	public String name="";
	public String bdId="";
	public String cityName="";
	public String cityCode="";
	public String provider="dx";
	public String version="1";
	public String routeService="";
	public String searchUrl="";
	public String link="";

	public String configUrl="https://config.indoor-maps.example/configServer/appConfig?token=";
	public Point2 center=new Point2();
	public Point2 startPosition=new Point2();
	public String startFloor="";
	public int[] tripModes=new int[]{4, 5, 0, 1, 2};
	public String[] tripModeIcons=new String[]{"tripModes/drive_3x.png","tripModes/bus_3x.png","tripModes/walk_3x.png","tripModes/indoor_3x.png","tripModes/taxi_3x.png","tripModes/subway_3x.png"};
	public String[] tripModeNames=new String[]{"驾车","公交","步行","室内","打车","地铁"};
	public HashMap<String,FloorInfo> mapsByName=new HashMap<>();
	public HashMap<String,FloorInfo> mapsById=new HashMap<>();
	public boolean outdoorEnable=true;
	public boolean outputBleInfo=false;
	public BoundingBox locatingMap=new BoundingBox();
	public int defaultTripMode=4;
	public int defaultSearchPageCount=30;
	public int defaultMapStrategy=0;
	public double defaultRange=2000;
	
	/**
	 * These copy the default fields above, which works only because those are declared earlier;
	 * reset and parseJson fall back to the same defaults.
	 */
	public int tripMode=defaultTripMode;
	public int searchPageCount=defaultSearchPageCount;
	public int mapStrategy=defaultMapStrategy;
	public double range=defaultRange;
	
	/**
	 * Creates the instance lazily on the first call; all callers then share the same object and
	 * its fields.
	 */
	public static MapConfig getInstance(){
		if(instance==null){
			instance=new MapConfig();
		}
		return instance;		
	}
	/**
	 * A null array yields (0,0) without touching locatingMap; missing or non-numeric entries
	 * default to 0, so [3.5] gives (3.5,0).
	 */
	public Point2 parsePoint(JSONArray json){
		Point2 p=new Point2();
		if(json==null){
			return p;
		}
		p.coordX=json.optDouble(0,0);
		p.coordY=json.optDouble(1,0);
		locatingMap.extend(p);
		return p;
	}
	/**
	 * Ids are stored as strings, so 3 is looked up as "3"; an unknown id makes get return null,
	 * and reading name then throws NullPointerException.
	 */
	public String getMapName(int id){
		return mapsById.get(String.valueOf(id)).name;
	}
	public boolean loadConfig(String fileName) throws IOException, JSONException
	{
		// Reset first so values from an earlier load never carry into this one; an empty file
		// returns false with only defaults set.
		reset();
		String json = HttpFileUtils.readFileToString(fileName);
		if(json.length()>0)
		{
			return parseJson(json);
		}	
		return false;
	}
	public boolean parseMaps(JSONObject json)
	{
		if(json!=null){
			// Each key is a map id and its value is the floor name; a floor name repeated under
			// two ids keeps only the one iterated last in mapsByName, while both stay in mapsById.
			Iterator<String> iter = json.keys();
			while (iter.hasNext()) {
				String id = iter.next();
				String floorName=json.optString(id);
			    FloorInfo floor=new FloorInfo();
			    floor.id=id;
			    floor.name=floorName;
			    mapsByName.put(floorName, floor);
			    mapsById.put(id,floor);
			
			}		
			return true;
		}
		return false;
	}
	public void reset(){
		name="";
		bdId="";
		cityName="";
		cityCode="";
		provider="dx";
		version="1";
		center=new Point2();
		startPosition=new Point2();
		startFloor="";
		mapsByName=new HashMap<>();
	    mapsById=new HashMap<>();
	    outdoorEnable=false;
	    outputBleInfo=false;
	    mapStrategy=defaultMapStrategy;
	    locatingMap=new BoundingBox();
	    tripMode=defaultTripMode;
	    tripModes=new int[]{4, 5, 0, 1, 2};
	    searchUrl="";
	    link="";
	    searchPageCount=defaultSearchPageCount;
	    range=defaultRange;
	}
	public boolean parseJson(String json) throws JSONException
	{
		JSONObject ret= new JSONObject(json);
		name=ret.optString("name");
		bdId=ret.optString("bdid");
		cityName=ret.optString("cityName");
		cityCode=ret.optString("citycode");
		provider=ret.optString("provider","dx");
		version=ret.optString("version","1");
		center=parsePoint(ret.optJSONArray("center"));
		// Flags are enabled only by the string "1"; a missing key or any other value such as
		// "true" gives false.
		outdoorEnable=ret.optString("outdoorEnable","0").equals("1");
		outputBleInfo=ret.optString("outputBleInfo","0").equals("1");
		startPosition=parsePoint(ret.optJSONArray("startPosition"));
		startFloor=ret.optString("startFloor");
		mapStrategy=ret.optInt("mapStrategy",defaultMapStrategy);
		tripMode=ret.optInt("defaultTripMode",defaultTripMode);
		routeService=ret.optString("routeService",ConfigManager.getInstance().routeService);
		searchUrl=ret.optString("searchUrl",ConfigManager.getInstance().searchUrl);
		link=ret.optString("link","");
		searchPageCount=ret.optInt("searchPageCount",defaultSearchPageCount);
		
		range=ret.optDouble("range",defaultRange);
		
		parseTripModes(ret.optJSONArray("tripModes"));
		parseMaps(ret.optJSONObject("locatingMap"));
		parseGeofences(ret.optJSONObject("geofence"));
		return true;
	}		
	
	public boolean parseTripModes(JSONArray json)
	{
		if(json!=null){
			// A present array replaces the defaults entirely, even when empty; when it is absent,
			// the defaults set by reset remain.
			tripModes=new int[json.length()];
			for(int i=0;i<json.length();++i)
			{
				int type=json.optInt(i);
			    tripModes[i]=type;			
			}		
			return true;
		}
		return false;	
	}	
	
	public boolean parseGeofences(JSONObject json)
	{
		if(json!=null){
			Iterator<String> iter = json.keys();
			while (iter.hasNext()) {
				// Keys are floor names and each must already be in mapsByName, otherwise floor is
				// null and adding a geofence throws NullPointerException.
				String floorName = iter.next();
				JSONArray geofences=json.optJSONArray(floorName);
				if(geofences!=null){
				    FloorInfo floor=mapsByName.get(floorName);
				    for(int i = 0; i < geofences.length(); ++i)
				    {
				    	JSONObject o=geofences.optJSONObject(i);
				    	if(o!=null){
				    		JSONObject geometry=o.optJSONObject("geometry");
					    	if(geometry!=null){
						    	// coordinates is a list of rings, each a list of [x, y] pairs; the
						    	// first ring becomes the Polygon's outer boundary and later ones
						    	// its holes. Non-array entries are skipped.
						    	JSONArray coords=geometry.optJSONArray("coordinates");
								if(coords!=null){
								    Polygon pg=new Polygon();
								    for(int j=0;j<coords.length();++j){
								    	JSONArray ring=coords.optJSONArray(j);
								    	if(ring!=null){
								    		Ring rg=new Ring();
								    		for(int k=0;k<ring.length();++k){
								    			JSONArray pt=ring.optJSONArray(k);
								    			if(pt!=null){
								    				Point2 point=parsePoint(pt);
								    				rg.vertices.add(point);
								    			}
								    		}
								    		pg.rings.add(rg);
								    	}
								    }
								    floor.geofences.add(pg);
								}					    	
					    	}						    	
						}					    	
				    }
				}
			}		
			return true;
		}
		return false;
	}	
}
