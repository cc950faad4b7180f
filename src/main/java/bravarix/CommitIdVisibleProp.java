/*
 * Boolean setting, on by default, that decides whether the blame table gets a commit-ID column.
 */
package bravarix;

import com.syntevo.q.core.prop.BooleanProp;
import com.syntevo.q.core.prop.QPropDescB;

class CommitIdVisibleProp extends @QPropDescB(key = "navigation.showCommitId", def = true, desc = "Specifies whether the *Navigation* view should display the commit ID.") BooleanProp {}
