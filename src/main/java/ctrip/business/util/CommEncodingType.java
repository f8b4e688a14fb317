package ctrip.business.util;

/**
 * How a socket request's body is encoded and its response decoded; the part before and after the
 * first capital-led word name the request and the response coding when they differ (e.g. PBJson:
 * protocol-buffer request, JSON response). None until the task picks one.
 */
public enum CommEncodingType {
    None,
    Normal,
    UTF8,
    Json,
    JsonPB,
    JsonSotp,
    PB,
    PBJson,
    PBSotp,
    SotpPB,
    SotpJson
}
