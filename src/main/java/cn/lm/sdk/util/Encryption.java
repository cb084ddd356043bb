package cn.lm.sdk.util;

/**
 * AES加解密,同 fusion.lm.communal.utils.encode.Encryption
 */
public class Encryption extends fusion.lm.communal.utils.encode.Encryption {
}
