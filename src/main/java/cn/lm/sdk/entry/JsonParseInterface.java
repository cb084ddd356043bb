/*
 * Contract for types that read from and write to JSONObject.
 */
package cn.lm.sdk.entry;

import org.json.JSONObject;

public interface JsonParseInterface
{
	public void parseJson(JSONObject json);

	public JSONObject buildJson();

	public String getShortName();
}
