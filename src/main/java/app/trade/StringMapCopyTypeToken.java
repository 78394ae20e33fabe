/*
 * Subclasses TypeHolder so its class signature carries the generic type HashMap<String, String>.
 */
package app.trade;

import app.reflect.TypeHolder;

import java.util.HashMap;

class StringMapCopyTypeToken extends TypeHolder<HashMap<String, String>> {
   public StringMapCopyTypeToken() {
   }
}
