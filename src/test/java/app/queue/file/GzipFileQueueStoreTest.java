/*
 * Checks a file-backed queue that appends records to a working file, gzips them into a named batch
 * under a subdirectory on archive, and lists and deletes those batches. Both tests start from a
 * fresh temporary directory; the second writes the working file by hand to see how a reopened
 * store treats a record cut short at the end.
 */
package app.queue.file;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.zip.GZIPInputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GzipFileQueueStoreTest {

    @Test
    public void appendsArchivesListsAndDeletesBatches() throws Exception {
        File dir = Files.createTempDirectory("queue").toFile();
        FileQueue queue = new GzipFileQueueStore(RuntimeEnvironment.getApplication(), dir, "current.tap", "batches");
        assertTrue(queue.isEmpty());

        // The expected batch content is built alongside the appends: a 4-byte big-endian length,
        // then the record bytes, so "one" and "two" take 7 bytes each.
        ByteArrayOutputStream expected = new ByteArrayOutputStream();
        DataOutputStream records = new DataOutputStream(expected);
        for (String record : Arrays.asList("one", "two")) {
            assertTrue(queue.hasSpace(3, 14));
            queue.append(record.getBytes("UTF-8"));
            records.writeInt(3);
            records.write(record.getBytes("UTF-8"));
        }
        // After two 3-byte records are stored, the store reports no room for another under these
        // arguments.
        assertFalse(queue.hasSpace(3, 20));
        assertEquals(2, queue.size());
        assertFalse(queue.isEmpty());

        // Archiving moves everything appended so far into the batch and leaves the working queue
        // empty, so size drops from 2 to 0.
        queue.archive("batch-1");
        assertTrue(queue.isEmpty());
        assertEquals(0, queue.size());
        queue.append(new byte[] {1});
        queue.archive("batch-2");

        File batch = new File(new File(dir, "batches"), "batch-1");
        // The gunzipped batch must equal the length-prefixed stream, so archive keeps each
        // record's framing.
        assertArrayEquals(expected.toByteArray(), gunzip(batch));
        assertEquals(2, queue.listFiles().size());
        // Two batches exist, but the limit caps the returned list at one.
        assertEquals(1, queue.listFilesLimit(1).size());
        queue.deleteFiles(Collections.singletonList(batch));
        assertEquals(1, queue.listFiles().size());
        assertEquals("batch-2", queue.listFiles().get(0).getName());
    }

    /**
     * Decompresses the whole file in 256-byte reads; try-with-resources closes the stream even
     * when an assertion fails.
     */
    private static byte[] gunzip(File file) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = new GZIPInputStream(new FileInputStream(file))) {
            byte[] buffer = new byte[256];
            for (int n; (n = in.read(buffer)) != -1; ) out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    @Test
    public void reopenedQueueKeepsWholeRecordsAndDropsACutShortOne() throws Exception {
        File dir = Files.createTempDirectory("queue").toFile();
        // A complete record: length 2, then the two bytes 'o' and 'k'.
        byte[] whole = {0, 0, 0, 2, 'o', 'k'};
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(new File(dir, "current.tap")))) {
            out.write(whole);
            // This record's header claims 9 bytes but only 3 follow, so it ends before its
            // declared length.
            out.write(new byte[] {0, 0, 0, 9, 'c', 'u', 't'});
        }

        FileQueue queue = new GzipFileQueueStore(RuntimeEnvironment.getApplication(), dir, "current.tap", "batches");
        // On reopening, only the complete record is counted; the short tail is not.
        assertEquals(1, queue.size());
        queue.archive("batch");
        // The archived batch holds exactly the complete record's bytes, so the short one was
        // dropped rather than archived.
        assertArrayEquals(whole, gunzip(new File(new File(dir, "batches"), "batch")));
    }
}
