/*
 * Loads pay configs from the raw pay resource into three static lookup maps, keyed by id, pay id
 * and yidong pay id. Call load on the lazily created instance before any getter, because the maps
 * start empty and the getters return null for unknown keys.
 */
package com.velrodex.data.pay;

import com.appleseed.CharmingDaddy.baidu.R;
import com.velrodex.data.BaseConfigData;
import com.velrodex.data.BaseModelLoader;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class PayConfigLoader extends BaseModelLoader {
	public static Map<Integer,PayConfigData> baseMap = new ConcurrentHashMap<Integer,PayConfigData>();
	public static Map<String,PayConfigData> payIdMap = new ConcurrentHashMap<String,PayConfigData>();
	public static Map<String, PayConfigData> yidongPayIdMap = new ConcurrentHashMap<String, PayConfigData>();
	
	private static PayConfigLoader	_instance = null;
	
	public static PayConfigLoader getInstance(){
		if( null == _instance ){
			_instance = new PayConfigLoader();
		}
		return _instance;
	}
	
	public PayConfigData getConfig( int id  ){
		return baseMap.get( id ) ;
	}
	
	public PayConfigData getConfigByPayId(String payid ){
		return payIdMap.get( payid ) ;
	}
	
	public PayConfigData getConfigByYidongPayId(String payid){
		return yidongPayIdMap.get( payid ) ;
	}
	
	@Override
	public boolean	load(){
		ArrayList<BaseConfigData>  list = new ArrayList<BaseConfigData>();
		String strData;
		try {
			// A read failure returns false before any map is touched.
			strData = super.getFileData( R.raw.pay);
		} catch (Exception e1) {
			e1.printStackTrace();
			return false;
		}
		
		BaseConfigData.initModels(strData, PayConfigData.class, list);
		
		for( int i = 0 ; i < list.size(); ++ i){
			PayConfigData config = (PayConfigData)list.get( i );
			// Each key field must be non-null, because ConcurrentHashMap rejects null keys. When
			// two entries share a key, the later one replaces the earlier in that map.
			baseMap.put( config.id , config );
			payIdMap.put(config.payId, config);
			yidongPayIdMap.put(config.yidongPayId, config);
		}
		
		return true;
	}

}
