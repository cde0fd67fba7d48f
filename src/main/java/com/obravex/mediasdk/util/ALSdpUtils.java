/*
 * Reads and rewrites SDP session descriptions held as one string, split into lines on CRLF. The
 * public methods read an aafec version, add a SIM group with two newly drawn SSRCs, add an
 * a=saturn line and change the application transport, or rebuild the Opus fmtp and nack lines. The
 * helpers underneath find a line by prefix and case-insensitive substring, pull the last digit run
 * from a regex match, and draw SSRC strings that do not already appear in the SDP. The methods
 * share no mutable state; the only static fields are a tag and compiled patterns.
 */
package com.obravex.mediasdk.util;

import android.text.TextUtils;

import com.obravex.mediasdk.log.AMRTCLogger;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ALSdpUtils {
    private static final String TAG = "alSdpUtils";
    /**
     * Matches an fmtp line whose first parameter is aafec; the captured digits are the version.
     */
    private static final Pattern AAFEC_PATTERN_1 = Pattern.compile("^a=fmtp:\\d+\\saafec=(\\d+)");
    /**
     * Matches an fmtp line where aafec follows other text with no space in between, such as
     * "a=fmtp:111 minptime=10;aafec=2".
     */
    private static final Pattern AAFEC_PATTERN_2= Pattern.compile("^a=fmtp:\\d+\\s\\S+aafec=(\\d+)");
    /**
     * Used to collect every SSRC already in the SDP; "a=ssrc-group" lines do not match because a
     * colon must follow "ssrc".
     */
    private static final Pattern GROUP_PATTERN = Pattern.compile("a=ssrc:\\d+");
    private static final Pattern NUMBER = Pattern.compile("\\d+");

    /**
     * 解析AAFec的版本号
     */
    public static String al_sdpByGetAAFecVersion(String description) {
        // Lines are tested one at a time because the patterns anchor with ^, and Pattern.compile
        // is called without MULTILINE.
        String[] lines = description.split("\\r\\n");
        String version = "";
        for (String line : lines) {
            if (TextUtils.isEmpty(line)) {
                continue;
            }
            // Pattern 1 is tried first and pattern 2 only if it finds nothing, so the first line
            // that matches either pattern gives the result. If no line matches, the result is "".
            version = firstMatch(AAFEC_PATTERN_1,line);
            if (TextUtils.isEmpty(version)) {
                version = firstMatch(AAFEC_PATTERN_2,line);
            }
            if (!TextUtils.isEmpty(version)) {
                return version;
            }
        }
        return version;
    }

    /**
     * 在Group:FID格式的SSRC组前插入Group:SIM,并且用两个新的ssrc生成一组新的FID组
     * 
     * @param description SDP的内容
     * @return 处理后的SDP
     */
    public static String al_sdpByInsertingSSRCGroupSIM(String description) {
        String[] lines = description.split("\\r\\n");
        // Only the first FID group is handled; with no FID line, the input is returned unchanged,
        // without a trailing CRLF being added.
        final int groupFIDLineIndex = findLine(lines, "a=ssrc-group:FID", "");
        if (groupFIDLineIndex < 0) {
            return description;
        }
        String fidLine = lines[groupFIDLineIndex];
        String[] arrSsrcs = fidLine.split(" ");
        // The line must hold the group keyword and at least two SSRCs, as in "a=ssrc-group:FID 11
        // 22"; tokens after the second are ignored.
        if (arrSsrcs != null && arrSsrcs.length >= 3) {
            String ssrcA = arrSsrcs[1];
            String ssrcB = arrSsrcs[2];
            String[] rightSimIds = getRightSimIds(description);
            String ssrcC = rightSimIds[0];
            // This must run before the SIM line is prepended to the FID line, because it copies
            // the FID line at this index; otherwise the copy would also carry the SIM line.
            generateNewGroup(new String[] {
                ssrcA, ssrcB
            }, rightSimIds, lines, groupFIDLineIndex);
            // The SIM group lists the original primary SSRC and the first new SSRC, which is also
            // the primary SSRC of the copied FID group.
            lines[groupFIDLineIndex] = String.format("%s %s %s\r\n%s", "a=ssrc-group:SIM", ssrcA, ssrcC, lines[groupFIDLineIndex]);
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < lines.length; i++) {
                sb.append(lines[i]);
                sb.append("\r\n");
            }
            return sb.toString();
        }
        return description;
    }

    public static String al_sdpByInsertingSaturnTagWithStreamId(String localStreamId, String userId, String description) {
        String[] lines = description.split("\\r\\n");
        List<String> arrLines = new ArrayList<>();
        for (String line : lines) {
            if (line.contains("UDP/TLS/RTP/SAVPF") && line.startsWith("m=application")) {
                line = line.replaceFirst("UDP/TLS/RTP/SAVPF", "RTP/SAVPF");
            }
            if (line.startsWith("a=msid-semantic:")) {
                // The saturn line is put directly after each msid-semantic line; if there is none,
                // no saturn line is added.
                line += String.format("\r\na=saturn: %s %s", userId, localStreamId);
            }
            arrLines.add(line);
        }
        StringBuilder sb = new StringBuilder();
        // Every line, the last one included, is followed by CRLF.
        for (String line : arrLines) {
            sb.append(line);
            sb.append("\r\n");
        }
        return sb.toString();
    }
    /***
     * 1、把opus音频编码的codec和rtmpLine找出来a=rtpmap:103 opus/48000/2
     * 2、查出来它对应的number值数字：103
     * 3、然后构建设备需要的字符串：String.format(),然后塞到 a=fmtp里面。
     *
     */
    public static String al_sdpByModifyOpusParam(OpusParam opusParam, String description) {
        String opusPrefix = "a=rtpmap";
        String opusRegex = "opus/48000";
        String[] lines = description.split("\\r\\n");
        // Matches the first rtpmap line that contains "opus/48000" in any letter case, for example
        // "a=rtpmap:111 opus/48000/2", which gives payload type "111".
        int opusLineIndex = findLine(lines, opusPrefix, opusRegex);
        if (opusLineIndex < 0) {
            AMRTCLogger.info(TAG, "No Opus codec, so can't modify.");
            return description;
        }
        String opusCodecString = lines[opusLineIndex];
        String nbCodec = getCodecPayloadType(opusCodecString);
        // The trailing space stops a prefix match against longer payload types, so "a=fmtp:111 "
        // does not match "a=fmtp:1111 ...".
        String keyPrefix = String.format("a=fmtp:%s ", nbCodec);
        String nackLine = String.format("a=rtcp-fb:%s nack", nbCodec);
        StringBuilder strBuilder = new StringBuilder(keyPrefix);
        if (opusParam.maxAverageBitrate > 0) {
            strBuilder.append(String.format("maxaveragebitrate=%d;", opusParam.maxAverageBitrate));
        }

        if (opusParam.maxPlaybackRate > 0) {
            strBuilder.append(String.format("maxplaybackrate=%d;", opusParam.maxPlaybackRate));
        }

        if (opusParam.minPtime > 0) {
            strBuilder.append(String.format("minptime=%d;", opusParam.minPtime));
        }

        if (opusParam.stereo) {
            strBuilder.append("stereo=1;");
        }

        if (opusParam.useInbandFec) {
            strBuilder.append("useinbandfec=1;");
        }

        if (opusParam.useDtx) {
            strBuilder.append("usedtx=1;");
        }

        if (opusParam.aaFec > 0) {
            strBuilder.append(String.format("aafec=%d;", opusParam.aaFec));
        }

        // This removes the separator after the last parameter. If no parameter was set, there is
        // no ";", and the line stays "a=fmtp:111 " with its trailing space.
        int lastColonIndex = strBuilder.lastIndexOf(";");
        if (lastColonIndex > -1) {
            strBuilder.deleteCharAt(lastColonIndex);
        }
        List<String> arrLines = new ArrayList<>();
        for (String line : lines) {
            // Each existing fmtp line for this payload type is replaced with the rebuilt one. If
            // there is no such line, no fmtp line is added, but nack lines are still dropped.
            boolean isOpusLine = line.contains(keyPrefix);
            // Uses contains, so variants such as "a=rtcp-fb:111 nack pli" count as nack lines and
            // are dropped too; a plain nack line is added back only after a replaced fmtp line.
            boolean isNackLine = line.contains(nackLine);
            if (isOpusLine) {
                arrLines.add(strBuilder.toString());
                if (opusParam.nack) {
                    arrLines.add(nackLine);
                }
            } else if (isNackLine) {
                continue;
            } else {
                arrLines.add(line);
            }
        }
        StringBuilder sb = new StringBuilder();
        for (String line : arrLines) {
            sb.append(line);
            sb.append("\r\n");
        }
        return sb.toString();
    }

    private static int findLine(String[] lines, String prefixString, String suffixString) {
        return findLineInRange(lines, 0, -1, prefixString, suffixString);
    }

    private static int findLineInRange(String[] lines, int startLine, int endLine, String prefixString, String suffixString) {
        // An endLine of -1 means the search runs to the end of the array; startLine is inclusive
        // and endLine exclusive.
        int realEndLine = endLine != -1 ? endLine : lines.length;
        for (int i = startLine; i < realEndLine; ++i) {
            // The prefix must sit at position 0. The suffix can appear anywhere in the line,
            // ignoring case, and an empty suffix skips that test.
            if (lines[i].indexOf(prefixString) == 0
                    && (TextUtils.isEmpty(suffixString) || lines[i].toLowerCase().contains(suffixString.toLowerCase()))) {
                return i;
            }
        }
        return -1;
    }

    private static String firstMatch(Pattern pattern, String input) {
        Matcher matcher = pattern.matcher(input);
        if(matcher.find()){
            // The match covers the whole prefix, payload type included, so the loop keeps the last
            // digit run. For "a=fmtp:111 aafec=3", the runs are "111" and then "3", and the result
            // is "3".
            String group = matcher.group();
            Matcher m =NUMBER.matcher(group);
            String version = "";
            while(m.find()){
                version = m.group();
            }
            return version;
        }
        return "";
    }

    private static void generateNewGroup(String[] oldGroup, String[] newGroup, String[] lines, int groupLineIndex) {
        StringBuilder added = new StringBuilder("\r\n");
        String oldA = oldGroup[0];
        String oldB = oldGroup[1];
        String newA = newGroup[0];
        String newB = newGroup[1];
        // Builds the copied group line by swapping in the new SSRCs, so "a=ssrc-group:FID 11 22"
        // becomes "a=ssrc-group:FID C D".
        String newLine = lines[groupLineIndex].replace(oldA, newA).replace(oldB, newB);
        added.append(newLine);
        added.append("\r\n");
        int lineLen = lines.length;
        groupLineIndex++;
        // Copies each following line that mentions either old SSRC, up to the first line that
        // mentions neither. If a line holds both, only the first SSRC is replaced.
        while (groupLineIndex < lineLen) {
            String line = lines[groupLineIndex];
            if (line.contains(oldA)) {
                added.append(line.replace(oldA, newA));
                added.append("\r\n");
            } else if (line.contains(oldB)) {
                added.append(line.replace(oldB, newB));
                added.append("\r\n");
            } else {
                break;
            }
            groupLineIndex++;
        }
        // Steps back to the last copied line, or to the group line itself if nothing after it
        // matched.
        groupLineIndex--;
        int addLen = added.length();
        // drop the trailing line break, the caller adds one when joining
        String addedLines = added.toString().substring(0, addLen - 2);
        // The copied block is appended to that line with a leading CRLF, so when the caller joins
        // the lines it sits directly after the original ssrc lines.
        lines[groupLineIndex] = lines[groupLineIndex] + addedLines;
    }

    private static String getCodecPayloadType(String codecString) {
        String[] arrStrings = codecString.split(" ");
        // Takes the text after the first colon of the first token, so "a=rtpmap:111 opus/48000/2"
        // gives "111"; if there is no colon, it gives "".
        if (arrStrings.length > 0) {
            arrStrings = arrStrings[0].split(":");
            if (arrStrings.length > 1) {
                return arrStrings[1];
            }

        }
        return "";
    }

    private static String[] getRightSimIds(String description) {
        String[] simIds = new String[2];

        Matcher matcher = GROUP_PATTERN.matcher(description);
        Set<String> set = new HashSet<>();
        while (matcher.find()) {
            set.add(matcher.group().replace("a=ssrc:", ""));
        }
        int ssrcMaxValue = 1000000000;
        // With these arguments each draw falls between 1000000000 and 1000000028; see randomNum.
        String ssrc = randomNum(29, ssrcMaxValue);
        while (set.contains(ssrc)) {
            ssrc = randomNum(29, ssrcMaxValue);
        }
        // The first ID is added to the set so that the second draw cannot repeat it.
        set.add(ssrc);
        String simIdA = ssrc;

        ssrc = randomNum(29, ssrcMaxValue);
        while (set.contains(ssrc)) {
            ssrc = randomNum(29, ssrcMaxValue);
        }
        String simIdB = ssrc;
        simIds[0] = simIdA;
        simIds[1] = simIdB;
        return simIds;
    }

    private static String randomNum(int range, int minValue) {
        Random ran = new Random();
        int num = ran.nextInt(range);
        // With range 29 and minValue 1000000000, the divisor is -999999970. Since num is less than
        // 29, the remainder is num itself, and the result is 1000000000 + num.
        double randomNum = (num % (range - minValue + 1) + minValue);
        return String.valueOf((int)randomNum);
    }
}
