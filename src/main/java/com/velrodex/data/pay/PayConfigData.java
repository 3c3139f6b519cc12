/*
 * Plain record of one pay config entry, filled by BaseConfigData.initModels from parsed data.
 */
package com.velrodex.data.pay;

import com.velrodex.data.BaseConfigData;

public class PayConfigData extends BaseConfigData {
	public int id;
	public String payId;
	public String	yidongPayId;
	public String	liantongPayId;
	public String dianxinPayId;
	public String price;
	public String name;
}
