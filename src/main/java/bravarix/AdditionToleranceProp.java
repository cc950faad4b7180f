/*
 * Integer setting with default 1, applied without restart; BlameGenerator's short constructor
 * reads its current value as the context size passed to the log walk.
 */
package bravarix;

import com.syntevo.q.core.prop.IntProperty;
import com.syntevo.q.core.prop.QPropDescI;

class AdditionToleranceProp extends @QPropDescI(key = "investigate.additionTolerance", def = 1, needsRestart = false,
		desc = "For the blame, in case of an addition, BravaRix will investigate the specified number of " +
				"grand parent commits to understand whether the " +
				"file might have been removed immediately before and in this case continue the blame " +
				"(instead of considering the file as actually added and finish the blame).") IntProperty
{
}
