/*
 * Decodes UPC/EAN barcodes from one row of bits, with subclasses supplying the middle digits and
 * the format. decodeRow finds a bar-space-bar start guard preceded by a quiet zone; decodeMiddle
 * then writes digits into the reused decodeRowStringBuffer and returns where the end guard search
 * starts. decodeRowInternal checks the end guard, the quiet zone after it, a length of at least 8
 * and the check digit, then tries an extension, applies the allowed-extension hint and, for EAN-13
 * and UPC-A, adds a country prefix match. Each rejection throws NotFoundException, FormatException
 * or ChecksumException.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

public abstract class UPCEANReader extends OneDReader {
    /**
     * Bar, space and bar of equal width, searched for as both the start and the end guard.
     */
    public static final int[] GUARD_PATTERN = {1, 1, 1};
    public static final int[] MIDDLE_PATTERN = {1, 1, 1, 1, 1};
    /**
     * Each row gives the widths of four alternating elements and every row sums to 7, so one digit
     * spans seven modules; decodeDigit returns the index of the row that matched.
     */
    public static final int[][] L_PATTERNS = {
        {3, 2, 1, 1}, {2, 2, 2, 1}, {2, 1, 2, 2}, {1, 4, 1, 1}, {1, 1, 3, 2},
        {1, 2, 3, 1}, {1, 1, 1, 4}, {1, 3, 1, 2}, {1, 2, 1, 3}, {3, 1, 1, 2}
    };
    // The L patterns followed by their mirrored forms.
    public static final int[][] L_AND_REVERSED_PATTERNS = new int[20][];

    static {
        // The first ten rows are the same array objects as in L_PATTERNS; only the mirrored rows
        // are new arrays.
        System.arraycopy(L_PATTERNS, 0, L_AND_REVERSED_PATTERNS, 0, 10);
        for (int i = 10; i < 20; i++) {
            int[] pattern = L_PATTERNS[i - 10];
            int[] reversed = new int[pattern.length];
            for (int j = 0; j < pattern.length; j++) {
                // Row i + 10 is row i read backwards: index 10 holds {3, 2, 1, 1} reversed, that
                // is {1, 1, 2, 3}.
                reversed[j] = pattern[(pattern.length - j) - 1];
            }
            L_AND_REVERSED_PATTERNS[i] = reversed;
        }
    }

    /**
     * Cleared at the start of each decodeRowInternal call and then filled by decodeMiddle, so it
     * holds only the latest decode on this instance.
     */
    public final StringBuilder decodeRowStringBuffer = new StringBuilder(20);

    /**
     * Tried after the main symbol, starting at the right edge of the end guard; the
     * ALLOWED_EAN_EXTENSIONS hint can require its text length.
     */
    public final IntentLauncher extensionReader = new IntentLauncher(5);

    /**
     * Starts empty and is filled once, under its own lock, the first time an EAN-13 or UPC-A row
     * passes its checksum.
     */
    public final CountryPrefixTable countryPrefixTable = new CountryPrefixTable(8);

    /**
     * counters is passed to recordPattern with rowOffset and then scored against every candidate
     * pattern; the lowest variance wins.
     */
    public static int decodeDigit(BitArray row, int[] counters, int rowOffset, int[][] patterns) throws NotFoundException {
        OneDReader.recordPattern(rowOffset, row, counters);
        int length = patterns.length;
        // Only a variance under 0.48 counts as a match, and because the comparison is strict a tie
        // keeps the earlier index.
        float bestVariance = 0.48f;
        int bestMatch = -1;
        for (int index = 0; index < length; index++) {
            // 0.7 is the per-element limit passed to patternMatchVariance.
            float variance = OneDReader.patternMatchVariance(counters, patterns[index], 0.7f);
            if (variance < bestVariance) {
                bestMatch = index;
                bestVariance = variance;
            }
        }
        // bestMatch is still -1 when no pattern scored below 0.48, which becomes
        // NotFoundException.
        if (bestMatch >= 0) {
            return bestMatch;
        }
        throw NotFoundException.INSTANCE;
    }

    /**
     * Scans for pattern as alternating runs, keeping run widths in counters, which needs at least
     * pattern.length slots and must start zeroed. It returns {start, end} with end the first
     * column after the match, and throws NotFoundException if the row ends first.
     */
    public static int[] findGuardPattern(BitArray row, int rowOffset, boolean whiteFirst, int[] pattern, int[] counters) throws NotFoundException {
        int width = row.size;
        // With whiteFirst false the scan begins at the first set bit, so the first run counted is
        // a bar.
        int offset = whiteFirst ? row.getNextUnset(rowOffset) : row.getNextSet(rowOffset);
        int patternLength = pattern.length;
        boolean isWhite = whiteFirst;
        int counterPosition = 0;
        int patternStart = offset;
        for (int x = offset; x < width; x++) {
            // True while the pixel has the color of the current run, so that run just grows by
            // one.
            if (row.get(x) != isWhite) {
                counters[counterPosition] = counters[counterPosition] + 1;
            } else {
                // All runs are filled, so the window is tested at the moment its last run ends.
                if (counterPosition == patternLength - 1) {
                    if (OneDReader.patternMatchVariance(counters, pattern, 0.7f) < 0.48f) {
                        return new int[]{patternStart, x};
                    }
                    // No match: drop the first two runs so the window still starts on the same
                    // color. With counters {2, 2, 5} on the three-run guard, patternStart moves by
                    // 4 and the counters become {5, 1, 0}, the 1 being the run just begun.
                    patternStart += counters[0] + counters[1];
                    int last = counterPosition - 1;
                    System.arraycopy(counters, 2, counters, 0, last);
                    counters[last] = 0;
                    counters[counterPosition] = 0;
                    counterPosition--;
                } else {
                    counterPosition++;
                }
                // The pixel that ended one run is the first pixel of the next, so the new run
                // starts at width 1.
                counters[counterPosition] = 1;
                isWhite = !isWhite;
            }
        }
        throw NotFoundException.INSTANCE;
    }

    /**
     * Repeats the guard search, resuming after each rejected guard, until one has a quiet zone as
     * wide as itself directly before it; if the row runs out, the NotFoundException from
     * findGuardPattern ends the loop.
     */
    public static int[] findStartGuard(BitArray row) throws NotFoundException {
        boolean foundStart = false;
        int nextStart = 0;
        int[] startRange = null;
        int[] counters = new int[3];
        while (!foundStart) {
            // Each attempt needs zeroed counters because findGuardPattern adds to them.
            Arrays.fill(counters, 0, 3, 0);
            startRange = findGuardPattern(row, nextStart, false, GUARD_PATTERN, counters);
            int start = startRange[0];
            nextStart = startRange[1];
            // A quiet zone as wide as the guard must precede it.
            int quietStart = start - (nextStart - start);
            // For a guard from 20 to 23 the zone must span 17 to 20; a guard closer to column 0
            // than its own width is skipped and the search resumes after it.
            if (quietStart >= 0) {
                foundStart = row.isRange(quietStart, start);
            }
        }
        return startRange;
    }

    @Override
    public Result decodeRow(int rowNumber, BitArray row, Map map) throws NotFoundException, FormatException, ChecksumException {
        return decodeRowInternal(rowNumber, row, findStartGuard(row), map);
    }

    /**
     * Returns false for an empty string and throws FormatException for a non-digit anywhere in the
     * payload.
     */
    public boolean checkChecksum(String barcode) throws FormatException {
        int length = barcode.length();
        if (length == 0) {
            return false;
        }
        int checkIndex = length - 1;
        // A non-digit check character gives -1 from Character.digit, which never equals the
        // computed value, so the result is false.
        int checkDigit = Character.digit(barcode.charAt(checkIndex), 10);
        CharSequence payload = barcode.subSequence(0, checkIndex);
        int payloadLength = payload.length();
        // For 036000291452 the payload is 03600029145 and the check digit is 2: the tripled digits
        // 5, 1, 2, 0, 6, 0 sum to 14, giving 42, the others add 16 for 58, and (1000 - 58) % 10 is
        // 2, a match.
        int sum = 0;
        // Digits at odd positions from the right weigh three.
        for (int pos = payloadLength - 1; pos >= 0; pos -= 2) {
            int digit = payload.charAt(pos) - '0';
            if (digit < 0 || digit > 9) {
                throw FormatException.getFormatInstance();
            }
            sum += digit;
        }
        int total = sum * 3;
        for (int pos = payloadLength - 2; pos >= 0; pos -= 2) {
            int digit = payload.charAt(pos) - '0';
            if (digit < 0 || digit > 9) {
                throw FormatException.getFormatInstance();
            }
            total += digit;
        }
        // Subtracting from 1000 keeps the remainder within 0 to 9 for totals up to 1000.
        if ((1000 - total) % 10 == checkDigit) {
            return true;
        }
        return false;
    }

    /**
     * Searches for a bar-first guard from endStart with fresh zeroed counters.
     */
    public int[] findEndGuard(BitArray row, int endStart) throws NotFoundException {
        return findGuardPattern(row, endStart, false, GUARD_PATTERN, new int[3]);
    }

    public Result decodeRowInternal(int rowNumber, BitArray row, int[] startGuardRange, Map map) throws NotFoundException, FormatException, ChecksumException {
        // A hint map with NEED_RESULT_POINT_CALLBACK set ends the call through Preconditions2.fail
        // before any scanning.
        if (map != null && map.get(DecodeHintType.NEED_RESULT_POINT_CALLBACK) != null) {
            Preconditions2.fail();
            return null;
        }
        StringBuilder result = this.decodeRowStringBuffer;
        // Clearing the shared buffer drops digits left by the previous call.
        result.setLength(0);
        // decodeMiddle both appends the digits and returns the column where the end guard search
        // begins.
        int[] endRange = findEndGuard(row, decodeMiddle(row, startGuardRange, result));
        int end = endRange[1];
        int endStart = endRange[0];
        // The quiet zone after the end guard must be as wide as the guard: for a guard from 90 to
        // 93, quietEnd is 96, which must be below row.size, and row.isRange must accept 93 to 96.
        int quietEnd = (end - endStart) + end;
        if (quietEnd < row.size && row.isRange(end, quietEnd)) {
            String resultString = result.toString();
            // Fewer than 8 digits gives FormatException, and a failed check digit gives
            // ChecksumException.
            if (resultString.length() >= 8) {
                if (checkChecksum(resultString)) {
                    // Each result point sits at the middle of a guard: a start guard from 20 to 23
                    // gives x = 21.5, with the row number as y.
                    float left = (startGuardRange[1] + startGuardRange[0]) / 2.0f;
                    float right = (endRange[1] + endRange[0]) / 2.0f;
                    BarcodeFormat barcodeFormat = getBarcodeFormat();
                    Result decodeResult = new Result(resultString, null, new ResultPoint[]{new ResultPoint(left, rowNumber), new ResultPoint(right, rowNumber)}, barcodeFormat);
                    int extensionLength = 0;
                    try {
                        // A ReaderException means no extension was found; the main result is kept
                        // and extensionLength stays 0.
                        Result extensionResult = this.extensionReader.decodeExtension(rowNumber, endRange[1], row);
                        decodeResult.putMetadata(ResultMetadataType.UPC_EAN_EXTENSION, extensionResult.text);
                        decodeResult.putAllMetadata(extensionResult.resultMetadata);
                        ResultPoint[] extensionPoints = extensionResult.resultPoints;
                        ResultPoint[] existingPoints = decodeResult.resultPoints;
                        // Extension points replace a missing point array or are appended after the
                        // two guard points; a null or empty extension array leaves the points as
                        // they are.
                        if (existingPoints == null) {
                            decodeResult.resultPoints = extensionPoints;
                        } else if (extensionPoints != null && extensionPoints.length > 0) {
                            ResultPoint[] allPoints = new ResultPoint[existingPoints.length + extensionPoints.length];
                            System.arraycopy(existingPoints, 0, allPoints, 0, existingPoints.length);
                            System.arraycopy(extensionPoints, 0, allPoints, existingPoints.length, extensionPoints.length);
                            decodeResult.resultPoints = allPoints;
                        }
                        extensionLength = extensionResult.text.length();
                    } catch (ReaderException ignored) {
                    }
                    // With the hint set, the extension length must equal a listed value: under {2,
                    // 5}, a row with no extension has length 0 and is rejected with
                    // NotFoundException, so 0 must be listed to accept bare codes.
                    int[] allowedExtensions = map == null ? null : (int[]) map.get(DecodeHintType.ALLOWED_EAN_EXTENSIONS);
                    if (allowedExtensions != null) {
                        boolean valid = false;
                        for (int allowed : allowedExtensions) {
                            if (extensionLength == allowed) {
                                valid = true;
                            }
                        }
                        if (!valid) {
                            throw NotFoundException.INSTANCE;
                        }
                    }
                    if (barcodeFormat == BarcodeFormat.EAN_13 || barcodeFormat == BarcodeFormat.UPC_A) {
                        CountryPrefixTable countryPrefixTable = this.countryPrefixTable;
                        // Locking the table makes the empty check and the fill happen once even
                        // when several decodes arrive together.
                        synchronized (countryPrefixTable) {
                            if (((ArrayList) countryPrefixTable.ranges).isEmpty()) {
                                // Each entry is one prefix or an inclusive low and high pair,
                                // added in ascending order; the lookup below relies on that order
                                // to stop early.
                                countryPrefixTable.add(new int[]{0, 19}, "");
                                countryPrefixTable.add(new int[]{30, 39}, "");
                                countryPrefixTable.add(new int[]{60, 139}, "");
                                countryPrefixTable.add(new int[]{300, 379}, "");
                                countryPrefixTable.add(new int[]{380}, "");
                                countryPrefixTable.add(new int[]{383}, "");
                                countryPrefixTable.add(new int[]{385}, "");
                                countryPrefixTable.add(new int[]{387}, "");
                                countryPrefixTable.add(new int[]{400, 440}, "");
                                countryPrefixTable.add(new int[]{450, 459}, "");
                                countryPrefixTable.add(new int[]{460, 469}, "");
                                countryPrefixTable.add(new int[]{471}, "");
                                countryPrefixTable.add(new int[]{474}, "EE");
                                countryPrefixTable.add(new int[]{475}, "");
                                countryPrefixTable.add(new int[]{476}, "");
                                countryPrefixTable.add(new int[]{477}, "");
                                countryPrefixTable.add(new int[]{478}, "");
                                countryPrefixTable.add(new int[]{479}, "");
                                countryPrefixTable.add(new int[]{480}, "");
                                countryPrefixTable.add(new int[]{481}, "");
                                countryPrefixTable.add(new int[]{482}, "");
                                countryPrefixTable.add(new int[]{484}, "");
                                countryPrefixTable.add(new int[]{485}, "");
                                countryPrefixTable.add(new int[]{486}, "");
                                countryPrefixTable.add(new int[]{487}, "");
                                countryPrefixTable.add(new int[]{489}, "");
                                countryPrefixTable.add(new int[]{490, 499}, "");
                                countryPrefixTable.add(new int[]{500, 509}, "");
                                countryPrefixTable.add(new int[]{520}, "");
                                countryPrefixTable.add(new int[]{528}, "");
                                countryPrefixTable.add(new int[]{529}, "");
                                countryPrefixTable.add(new int[]{531}, "");
                                countryPrefixTable.add(new int[]{535}, "");
                                countryPrefixTable.add(new int[]{539}, "");
                                countryPrefixTable.add(new int[]{540, 549}, "");
                                countryPrefixTable.add(new int[]{560}, "");
                                countryPrefixTable.add(new int[]{569}, "");
                                countryPrefixTable.add(new int[]{570, 579}, "");
                                countryPrefixTable.add(new int[]{590}, "");
                                countryPrefixTable.add(new int[]{594}, "");
                                countryPrefixTable.add(new int[]{599}, "");
                                countryPrefixTable.add(new int[]{600, 601}, "");
                                countryPrefixTable.add(new int[]{603}, "");
                                countryPrefixTable.add(new int[]{608}, "");
                                countryPrefixTable.add(new int[]{609}, "");
                                countryPrefixTable.add(new int[]{611}, "");
                                countryPrefixTable.add(new int[]{613}, "");
                                countryPrefixTable.add(new int[]{616}, "");
                                countryPrefixTable.add(new int[]{618}, "");
                                countryPrefixTable.add(new int[]{619}, "");
                                countryPrefixTable.add(new int[]{621}, "");
                                countryPrefixTable.add(new int[]{622}, "");
                                countryPrefixTable.add(new int[]{624}, "");
                                countryPrefixTable.add(new int[]{625}, "");
                                countryPrefixTable.add(new int[]{626}, "");
                                countryPrefixTable.add(new int[]{627}, "");
                                countryPrefixTable.add(new int[]{628}, "");
                                countryPrefixTable.add(new int[]{629}, "");
                                countryPrefixTable.add(new int[]{640, 649}, "");
                                countryPrefixTable.add(new int[]{690, 695}, "");
                                countryPrefixTable.add(new int[]{700, 709}, "");
                                countryPrefixTable.add(new int[]{729}, "");
                                countryPrefixTable.add(new int[]{730, 739}, "");
                                countryPrefixTable.add(new int[]{740}, "");
                                countryPrefixTable.add(new int[]{741}, "");
                                countryPrefixTable.add(new int[]{742}, "");
                                countryPrefixTable.add(new int[]{743}, "");
                                countryPrefixTable.add(new int[]{744}, "");
                                countryPrefixTable.add(new int[]{745}, "");
                                countryPrefixTable.add(new int[]{746}, "");
                                countryPrefixTable.add(new int[]{750}, "");
                                countryPrefixTable.add(new int[]{754, 755}, "");
                                countryPrefixTable.add(new int[]{759}, "");
                                countryPrefixTable.add(new int[]{760, 769}, "");
                                countryPrefixTable.add(new int[]{770}, "");
                                countryPrefixTable.add(new int[]{773}, "");
                                countryPrefixTable.add(new int[]{775}, "");
                                countryPrefixTable.add(new int[]{777}, "");
                                countryPrefixTable.add(new int[]{779}, "");
                                countryPrefixTable.add(new int[]{780}, "");
                                countryPrefixTable.add(new int[]{784}, "");
                                countryPrefixTable.add(new int[]{785}, "");
                                countryPrefixTable.add(new int[]{786}, "");
                                countryPrefixTable.add(new int[]{789, 790}, "");
                                countryPrefixTable.add(new int[]{800, 839}, "");
                                countryPrefixTable.add(new int[]{840, 849}, "");
                                countryPrefixTable.add(new int[]{850}, "");
                                countryPrefixTable.add(new int[]{858}, "");
                                countryPrefixTable.add(new int[]{859}, "");
                                countryPrefixTable.add(new int[]{860}, "");
                                countryPrefixTable.add(new int[]{865}, "");
                                countryPrefixTable.add(new int[]{867}, "");
                                countryPrefixTable.add(new int[]{868, 869}, "");
                                countryPrefixTable.add(new int[]{870, 879}, "");
                                countryPrefixTable.add(new int[]{880}, "");
                                countryPrefixTable.add(new int[]{885}, "");
                                countryPrefixTable.add(new int[]{888}, "");
                                countryPrefixTable.add(new int[]{890}, "");
                                countryPrefixTable.add(new int[]{893}, "");
                                countryPrefixTable.add(new int[]{896}, "");
                                countryPrefixTable.add(new int[]{899}, "");
                                countryPrefixTable.add(new int[]{900, 919}, "");
                                countryPrefixTable.add(new int[]{930, 939}, "");
                                countryPrefixTable.add(new int[]{940, 949}, "");
                                countryPrefixTable.add(new int[]{955}, "");
                                countryPrefixTable.add(new int[]{958}, "");
                            }
                        }
                        // The first three digits form the prefix: a result starting 4006 gives
                        // 400, which falls in the pair {400, 440}.
                        int prefix = Integer.parseInt(resultString.substring(0, 3));
                        int size = ((ArrayList) countryPrefixTable.ranges).size();
                        String country = null;
                        for (int index = 0; index < size; index++) {
                            int[] range = (int[]) ((ArrayList) countryPrefixTable.ranges).get(index);
                            int rangeEnd = range[0];
                            // Entries ascend, so a prefix below this entry's low end matches no
                            // later entry either and the search stops with no country.
                            if (prefix < rangeEnd) {
                                break;
                            }
                            // A one-value entry uses that value as both its low and high end.
                            if (range.length != 1) {
                                rangeEnd = range[1];
                            }
                            if (prefix <= rangeEnd) {
                                country = (String) ((ArrayList) countryPrefixTable.countries).get(index);
                                break;
                            }
                        }
                        // When no entry matched, country stays null and no POSSIBLE_COUNTRY
                        // metadata is added.
                        if (country != null) {
                            decodeResult.putMetadata(ResultMetadataType.POSSIBLE_COUNTRY, country);
                        }
                    }
                    return decodeResult;
                }
                throw ChecksumException.getChecksumInstance();
            }
            throw FormatException.getFormatInstance();
        }
        // Reached when the quiet zone after the end guard would run past the row or row.isRange
        // rejects it.
        throw NotFoundException.INSTANCE;
    }

    /**
     * Must append the decoded digits to result and return the column from which findEndGuard
     * searches.
     */
    public abstract int decodeMiddle(BitArray row, int[] startRange, StringBuilder result) throws NotFoundException;

    /**
     * Its value becomes the format stored in the Result and decides whether the country prefix
     * lookup runs.
     */
    public abstract BarcodeFormat getBarcodeFormat();

}
