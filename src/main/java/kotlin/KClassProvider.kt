/*
 * Type marker that exposes the Java Class it stands for.
 */
package kotlin

import types.TypeMarker

interface KClassProvider : TypeMarker {
	val jClass: Class<*>
}
