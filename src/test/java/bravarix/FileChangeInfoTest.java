/*
 * Checks that FileChangeInfo.hasChanges ignores the kinds set by setKinds and counts a rename
 * kind.
 */
package bravarix;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class FileChangeInfoTest {
	@Test
	void onlyChangeAndRenameKindsCountAsChanges() {
		FileChangeInfo info = new FileChangeInfo(0);
		info.setKinds(null, null, null, true, true, true);
		info.setRenameKinds(null, null, null, true, true, true);
		assertFalse(FileChangeInfo.hasChanges(info));
		// Only the in-place rename kind is set here.
		info.setRenameKinds(null, RenameKind.inPlace, null, false, false, false);
		assertTrue(FileChangeInfo.hasChanges(info));
	}
}
