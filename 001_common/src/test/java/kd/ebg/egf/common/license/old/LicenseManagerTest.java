/*
 * Tests the old licence reader and its helpers. LicenseManager.getLicense parses INI bytes, looks
 * for the SECTION header and checks each field's hash and signature. Each refusal here is a
 * LicenseFileErrorException with code INVALID_LICENSE. The lower-level helpers are also checked
 * directly: IniFile parsing, hex and Base64 conversion in Utils and Coder, and strict date parsing
 * and arithmetic.
 */
package kd.ebg.egf.common.license.old;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.ParseException;
import java.util.Arrays;
import java.util.Base64;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class LicenseManagerTest {

    /**
     * The section header the reader looks for. The hand-built licence uses it so that parsing gets
     * as far as the field checks.
     */
    private static final String SECTION = "kingdee eas nextcloud V1.0";

    @Test
    void fileThatIsNotALicenceIsRefused() {
        // Text without the section is refused with INVALID_LICENSE.
        LicenseFileErrorException e = assertThrows(LicenseFileErrorException.class,
                () -> LicenseManager.getLicense("just some text\n".getBytes(StandardCharsets.UTF_8)));
        assertEquals(LicenseFileErrorException.INVALID_LICENSE, e.getErrorCode());
    }

    @Test
    void wellFormedLicenceWithoutValidSignatureIsRefused() throws Exception {
        byte[] block = new byte[128];
        Arrays.fill(block, (byte) 1);
        // a value as the maker writes it: hex(Base64(RSA block)) + block length + hash, the hash verifies
        String part = Utils.encode(Base64.getEncoder().encode(block)) + "0128";
        // The value is the part followed by the first 16 characters of its hash. checkHash strips
        // and checks that suffix and returns the part, as the later assertion confirms.
        String value = part + LicenseUtil.hash(part, false).substring(0, 16);
        StringBuilder ini = new StringBuilder("[" + SECTION + "]\n");
        // Every listed field gets the same well-formed, correctly hashed value, so the refusal is
        // expected to come from the signature step. That step's CA decrypt of the block returns
        // null, as asserted below.
        for (String label : new String[] {"ProductVersion", "LicenseID", "Trial", "ControlPolicy", "Cells",
                "LicenseType", "LicenceVersion", "UserInfo", "LicenseCreateDate", "ExpireDate", "UserName",
                "SubSystemType", "PackageModuleType", "UnPackageType"}) {
            ini.append(label).append('=').append(value).append('\n');
        }
        LicenseFileErrorException e = assertThrows(LicenseFileErrorException.class,
                () -> LicenseManager.getLicense(ini.toString().getBytes(StandardCharsets.UTF_8)));
        assertEquals(LicenseFileErrorException.INVALID_LICENSE, e.getErrorCode());
        assertEquals(part, LicenseUtil.checkHash("ProductVersion", value, false));
        assertNull(LicenseKey.getInstance().getCa().decrypt(block));
    }

    @Test
    void valueNeedingTheMakersAesKeyIsRefused() {
        // A hex value that cannot be decrypted is reported as INVALID_LICENSE, not as a bare
        // crypto exception.
        LicenseFileErrorException e = assertThrows(LicenseFileErrorException.class, () -> LicenseUtil.decryptAES("00"));
        assertEquals(LicenseFileErrorException.INVALID_LICENSE, e.getErrorCode());
    }

    @Test
    void iniHexBase64AndDateRules(@TempDir Path dir) throws Exception {
        Path file = dir.resolve("license.ini");
        // The file has a ';' comment line, spaces around '=', a blank line, a second section and a
        // value that contains '='.
        Files.writeString(file, "; 4.0\n[" + SECTION + "]\nCells = 000A00ff\nExpireDate=2020-02-28\n\n[other]\na=b=c\n");
        IniFile ini;
        try (InputStream in = Files.newInputStream(file)) {
            ini = new IniFile(in);
        }
        assertEquals(SECTION, ini.getSections().iterator().next().toString());
        Map<String, String> app = ini.getSection(SECTION);
        // Only the first '=' splits key from value, so a=b=c gives the value b=c.
        assertEquals("b=c", ini.getSection("other").get("a"));

        byte[] cells = app.get("Cells").getBytes(StandardCharsets.US_ASCII);
        // Cells is read as two four-digit hex numbers in either case: 000A is 10 and 00ff is 255.
        assertEquals(10, Utils.hexToInt(Arrays.copyOfRange(cells, 0, 4)));
        assertEquals(255, Utils.hexToInt(Arrays.copyOfRange(cells, 4, 8)));
        // encode writes two uppercase digits per byte, and decode accepts mixed case.
        assertEquals("000AFF", Utils.encode(new byte[] {0, 10, (byte) 255}));
        assertArrayEquals(new byte[] {0, 10, (byte) 255}, Utils.decode("000aFF"));
        // hexStr2Str turns hex pairs into characters, giving "QUJD", which Base64-decodes to ABC.
        // bufferToHex writes lowercase.
        assertEquals("QUJD", Utils.hexStr2Str("51554A44"));
        assertEquals("ABC", new String(Coder.decryptBASE64("QUJD"), StandardCharsets.US_ASCII));
        assertEquals("0aff", Coder.bufferToHex(new byte[] {10, (byte) 255}));

        // addDate counts across the month end of leap year 2020: 2020-02-28 plus 2 days is
        // 2020-03-01.
        assertEquals(Utils.parseDate("2020-03-01"), Utils.addDate(Utils.parseDate(app.get("ExpireDate")), 2));
        // Parsing is strict: 30 February and the empty string throw ParseException instead of
        // rolling over.
        assertThrows(ParseException.class, () -> Utils.parseDate("2020-02-30"));
        assertThrows(ParseException.class, () -> Utils.parseDate(""));
    }
}
