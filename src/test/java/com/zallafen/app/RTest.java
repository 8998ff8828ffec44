/*
 * Builds the resource package with aapt, dumps its table, and asserts that every field of every
 * nested R class appears there with matching id, package, type and name.
 */
package com.zallafen.app;

import static org.junit.Assert.assertTrue;

import java.util.regex.Pattern;
import org.junit.Test;

public class RTest {
    @Test
    public void everyIdNamesItsResource() throws Exception {
        Process aapt = new ProcessBuilder("sh", "-c", "aapt package -f -M src/main/AndroidManifest.xml"
                + " -S src/main/res -F target/app.ap_ && aapt dump resources target/app.ap_")
                .redirectError(ProcessBuilder.Redirect.INHERIT).start();
        // Dots become underscores after each slash to match R field names, e.g. "/a.b" becomes
        // "/a_b".
        String dump = Pattern.compile("/[\\w.]+").matcher(new String(aapt.getInputStream().readAllBytes()))
                .replaceAll(name -> name.group().replace('.', '_'));
        for (var type : R.class.getDeclaredClasses()) {
            for (var field : type.getDeclaredFields()) {
                // The id is formatted as eight lowercase hex digits, and a failure reports the
                // field name.
                assertTrue(field.getName(), dump.contains(String.format("resource 0x%08x %s:%s/%s",
                        field.getInt(null), BuildConfig.APPLICATION_ID, type.getSimpleName(), field.getName())));
            }
        }
    }
}
