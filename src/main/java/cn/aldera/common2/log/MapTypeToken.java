/*
 * TypeToken subclass that captures the raw Map type for Gson.
 */
package cn.aldera.common2.log;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

final class MapTypeToken extends TypeToken<Map> {
}
