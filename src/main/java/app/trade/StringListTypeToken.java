/*
 * Subclasses TypeHolder so its class signature carries the generic type List<String>.
 */
package app.trade;

import app.reflect.TypeHolder;

import java.util.List;

class StringListTypeToken extends TypeHolder<List<String>> {
   public StringListTypeToken() {
   }
}
