/*
 * A TypeHolder subclass whose superclass signature records the generic type HashMap<String,
 * String>.
 */
package app.trade;

import app.reflect.TypeHolder;

import java.util.HashMap;

class StringMapTypeToken extends TypeHolder<HashMap<String, String>> {
   public StringMapTypeToken() {
   }
}
