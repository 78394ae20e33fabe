/*
 * Subclasses TypeHolder with LinkedHashMap<String, CipherTextWrapperInfo> as its type argument, so
 * the class signature keeps that full generic type.
 */
package app.trade;

import app.reflect.TypeHolder;
import cc.quarovo.tdstock.trading.bean.CipherTextWrapperInfo;

import java.util.LinkedHashMap;

class CipherInfoMapTypeToken extends TypeHolder<LinkedHashMap<String, CipherTextWrapperInfo>> {
   public CipherInfoMapTypeToken() {
   }
}
