/*
 * Enumerates media and file formats, each with a numeric value, and resolves a constant from a
 * case-insensitive name or from its number, raising MediaIdEncodingException for input it cannot
 * match. Values run from 0 to 31 in declaration order, and FILE_UNKNOWN, declared last, has -1.
 */
package com.selrovel.protocol.media;

public enum MediaType {
    IMAGE_JPG(0),
    IMAGE_GIF(1),
    IMAGE_PNG(2),
    IMAGE_BMP(3),
    AUDIO_AMR(4),
    AUDIO_MP3(5),
    VIDEO_MP4(6),
    AUDIO_WAV(7),
    NORMAL_FILE(8), // 通用文件
    OFFICE_DOC(9),
    OFFICE_DOCX(10),
    OFFICE_XLS(11),
    OFFICE_XLSX(12),
    OFFICE_PPT(13),
    OFFICE_PPTX(14),
    NORMAL_ZIP(15),
    NORMAL_PDF(16),
    NORMAL_RAR(17),
    NORMAL_PSD(18),
    NORMAL_AI(19),
    NORMAL_TXT(20),
    VIDEO_AVI(21),
    VIDEO_RMVB(22),
    VIDEO_RM(23),
    VIDEO_MPG(24),
    VIDEO_WMV(25),
    VIDEO_MKV(26),
    VIDEO_VOB(27),
    NORMAL_TFSPRIVATE(28), // tfsprivate
    IMAGE_WEBP(29),
    AUDIO_OPUS(30),
    AUDIO_OGG(31),
    
    /**
     * unknown file type  
     */
    FILE_UNKNOWN(-1);



    /**
     * Enum constants are initialized before other static fields, so AUDIO_OGG already exists here
     * and this evaluates to 31, leaving out FILE_UNKNOWN's -1. The field is static but not final,
     * so it can be reassigned at runtime.
     */
    public static int MAX_VALUE = MediaType.AUDIO_OGG.getValue();
    private int value;

    MediaType(int value) {
        this.value = value;
    }

    /**
     * 根据名字获取对应的媒体类型
     *
     * @param name 媒体名
     * @return 媒体类型
     * @throws MediaIdEncodingException
     */
    public static MediaType getMediaType(String name) throws MediaIdEncodingException {
        // Null or empty input is rejected before the loop. Otherwise the name matches a constant
        // name ignoring case, so "image_png" gives IMAGE_PNG and "file_unknown" is accepted too.
        if (name == null || name.isEmpty()) {
            throw new MediaIdEncodingException("Unsupported media name: " + name);
        }
        for (MediaType type : MediaType.values()) {
            if (type.name().equalsIgnoreCase(name)) {
                return type;
            }
        }
        throw new MediaIdEncodingException("Unsupported media name: " + name);
    }

    public int getValue() {
        return value;
    }

    /**
     * 根据传入的索引获取对应的媒体类型
     *
     * @param i 媒体对应索引
     * @return 媒体类型
     * @throws MediaIdEncodingException
     */
    public static MediaType getMediaType(int i) throws MediaIdEncodingException {
        // The switch mirrors the constructor values one to one, including -1 for FILE_UNKNOWN.
        // Input such as 32 or -2 falls to the default and throws, so a new constant needs both a
        // value and a case here.
        switch (i) {
            case 0: return MediaType.IMAGE_JPG;
            case 1: return MediaType.IMAGE_GIF;
            case 2: return MediaType.IMAGE_PNG;
            case 3: return MediaType.IMAGE_BMP;
            case 4: return MediaType.AUDIO_AMR;
            case 5: return MediaType.AUDIO_MP3;
            case 6: return MediaType.VIDEO_MP4;
            case 7: return MediaType.AUDIO_WAV;
            case 8: return MediaType.NORMAL_FILE;
            case 9: return MediaType.OFFICE_DOC;
            case 10: return MediaType.OFFICE_DOCX;
            case 11: return MediaType.OFFICE_XLS;
            case 12: return MediaType.OFFICE_XLSX;
            case 13: return MediaType.OFFICE_PPT;
            case 14: return MediaType.OFFICE_PPTX;
            case 15: return MediaType.NORMAL_ZIP;
            case 16: return MediaType.NORMAL_PDF;
            case 17: return MediaType.NORMAL_RAR;
            case 18: return MediaType.NORMAL_PSD;
            case 19: return MediaType.NORMAL_AI;
            case 20: return MediaType.NORMAL_TXT;
            case 21: return MediaType.VIDEO_AVI;
            case 22: return MediaType.VIDEO_RMVB;
            case 23: return MediaType.VIDEO_RM;
            case 24: return MediaType.VIDEO_MPG;
            case 25: return MediaType.VIDEO_WMV;
            case 26: return MediaType.VIDEO_MKV;
            case 27: return MediaType.VIDEO_VOB;
            case 28: return MediaType.NORMAL_TFSPRIVATE;
            case 29: return MediaType.IMAGE_WEBP;
            case 30: return MediaType.AUDIO_OPUS;
            case 31: return MediaType.AUDIO_OGG;
            case -1: return MediaType.FILE_UNKNOWN;
            default:
                throw new MediaIdEncodingException("Unsupported media type: " + i);
        }
    }
}
