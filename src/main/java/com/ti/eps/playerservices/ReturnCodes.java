/*
 * Holds the int result codes that device calls return and that ProcessMsgRunnable sends back as
 * text in its replies. SUCCESS is 0 and SUCCESSWITHCONDITION is 1; every other code is negative.
 * The codes fall into named families (TI_PROT_, TI_DATA_, TI_IO_, TI_MISC_, E_ and an unprefixed
 * group), and within most families the values rise by one. The private constructor keeps the class
 * from being instantiated, so callers only read the static fields.
 */
package com.ti.eps.playerservices;

/**
 * This class consists exclusively of static fields, to model return codes
 */

public class ReturnCodes
{

    // constructors
    
    // This is a class of constant values, and should not be instantiated.
    private ReturnCodes()  {} //Please do not instantiate this class, constant values created below

    /**
     * The only non-negative codes, so a caller can treat retVal >= 0 as success.
     */
    public static final int SUCCESS = 0;
    public static final int SUCCESSWITHCONDITION = 1;
    public static final int INVALID_FILE_PATH = -2147024735;
    public static final int INVALID_FILE = -2147023504;
    /**
     * Hex literals with the top bit set are negative ints in Java; 0x80070002 equals -2147024894.
     */
    public static final int FILE_DOESNOT_EXIST = 0x80070002;
    public static final int INVALID_DIRECTORY = 0x8007010B;
    public static final int CANNOT_PARSE_QTI = -1945763835;
    public static final int IO_ERROR = -2147316574;
    /**
     * Written in hex like the two constants above, so it is also a negative int.
     */
    public static final int NATIVE_CODE_FAILED = 0x80004005;
    public static final int CANNOT_CREATE_COMPONENT = -2147221164;
    public static final int INCOMPLETE_ASSESSMENT = -1945763833;
    public static final int INTERNAL_ERROR = -2147220986;
    public static final int EDCVERSION_NOT_COMPATIBLE = -1945763831;
    public static final int UNSUPPORTED_ENCODING = -2147010829;
    public static final int XML_TRANSFORMATION_FAILED = -1945763829;
    public static final int NODEVICE_SELECTED = -1945759741;
    public static final int CANNOT_OPEN_APPVAR = -1945759742;
    
    /**
     * Twelve consecutive values from -1946091520 up to -1946091509.
     */
    public static final int TI_PROT_WRITE_TIMEOUT = -1946091520;
    public static final int TI_PROT_READ_TIMEOUT = -1946091519;
    public static final int TI_PROT_CHK = -1946091518;
    public static final int TI_PROT_BAD_CRC = -1946091517;
    public static final int TI_PROT_EOR = -1946091516;
    public static final int TI_PROT_BAD_STATE = -1946091515;
    public static final int TI_PROT_NO_SUCH_STATE = -1946091514;
    public static final int TI_PROT_NO_SUCH_RETURN_CODE = -1946091513;
    public static final int TI_PROT_COMMAND_TYPE_INVALID = -1946091512;
    public static final int TI_PROT_FLOW_TYPE_INVALID = -1946091511;
    public static final int TI_PROT_FLOW_NOT_CREATED = -1946091510;
    public static final int TI_PROT_PACKET_TYPE_INVALID = -1946091509;
    
    /**
     * Runs from -1946025975 up to -1946025925 in steps of one, but the sequence skips -1946025964,
     * -1946025948, -1946025947 and -1946025943.
     */
    public static final int TI_DATA_NAME_FIRST_CHAR_INVALID = -1946025975;
    public static final int TI_DATA_NAME_INVALID = -1946025974;
    public static final int TI_DATA_NAME_MISSING = -1946025973;
    public static final int TI_DATA_NAME_TOO_LONG = -1946025972;
    public static final int TI_DATA_TOO_MANY_ELEMENTS = -1946025971;
    public static final int TI_DATA_TYPE_INVALID = -1946025970;
    public static final int TI_DATA_UNIT_TYPE_INVALID = -1946025969;
    public static final int TI_DATA_VALUE_INVALID = -1946025968;
    public static final int TI_DATA_VALUE_MISSING = -1946025967;
    public static final int TI_DATA_VALUE_OUT_OF_RANGE = -1946025966;
    public static final int TI_DATA_FILE_FORMAT_INVALID = -1946025965;
    /**
     * Follows -1946025965 directly, so -1946025964 is not assigned to any name.
     */
    public static final int TI_DATA_INVALID_MEMORY_TYPE = -1946025963;
    public static final int TI_DATA_NAME_ALREADY_EXISTS = -1946025962;
    public static final int TI_DATA_QUIT_MEMORY_FULL = -1946025961;
    public static final int TI_DATA_DUPLICATE_NAME = -1946025960;
    public static final int TI_DATA_MEMORY_FULL = -1946025959;
    public static final int TI_DATA_NO_DATA = -1946025958;
    public static final int TI_DATA_BUSY = -1946025957;
    public static final int TI_DATA_CERTIFICATE_INVALID = -1946025956;
    public static final int TI_DATA_NO_CERTIFICATE = -1946025955;
    public static final int TI_DATA_ERROR_LOW_BATTERY = -1946025954;
    public static final int TI_DATA_BAD_SIGNATURE = -1946025953;
    public static final int TI_DATA_EXPIRED_CERTIFICATE = -1946025952;
    public static final int TI_DATA_CANNOT_REPLACE_CERTIFICATION = -1946025951;
    public static final int TI_DATA_BAD_LOAD_ADDRESS = -1946025950;
    public static final int TI_DATA_RTS_OR_SEND_TOO_BIG = -1946025949;
    /**
     * Two values are skipped before this code, after TI_DATA_RTS_OR_SEND_TOO_BIG at -1946025949.
     */
    public static final int TI_DATA_CALCULATOR_MISMATCH = -1946025946;
    public static final int TI_DATA_BAD_FILE_FORMAT = -1946025945;
    public static final int TI_DATA_BATTERIES_LOW = -1946025944;
    public static final int TI_DATA_REQUESTED_NOT_FOUND = -1946025942;
    public static final int TI_DATA_BATTERIES_TOO_LOW_FOR_FLASH_OPER = -1946025941;
    public static final int TI_DATA_ITEM_IS_LOCKED = -1946025940;
    public static final int TI_DATA_ITEM_IS_ARCHIVED = -1946025939;
    public static final int TI_DATA_ILLEGAL_DATA_TYPE = -1946025938;
    public static final int TI_DATA_TYPE_MISMATCH = -1946025937;
    public static final int TI_DATA_FOLDER_NOT_EMPTY = -1946025936;
    public static final int TI_DATA_UNABLE_TO_DELETE = -1946025935;
    public static final int TI_DATA_OS_UPDATE_NOT_ALLOWED = -1946025934;
    public static final int TI_DATA_OVERWRITE_OF_DATA_OBJECT_FAILED = -1946025933;
    public static final int TI_DATA_CANNOT_OVERWRITE_RESERVED_SYSTEM_OBJECT = -1946025932;
    public static final int TI_DATA_NAME_IS_ILLEGAL_OR_TOO_LONG_OR_BAD = -1946025931;
    /**
     * ProcessMsgRunnable replies with this code whenever no device object was chosen for the
     * connected device name.
     */
    public static final int TI_DATA_DEVICETYPE_INVALID = -1946025930;
    public static final int TI_DATA_BAD_FILE_CHECKSUM = -1946025929;
    public static final int TI_DATA_FOLDER_NAME_FIRST_CHAR_INVALID = -1946025928;
    public static final int TI_DATA_FOLDER_NAME_INVALID = -1946025927;
    public static final int TI_DATA_FOLDER_NAME_MISSING = -1946025926;
    public static final int TI_DATA_FOLDER_NAME_TOO_LONG = -1946025925;
    
    /**
     * Starts at -1945960448; the next value after -1945960447 is -1945960444, so two values in
     * between are not assigned.
     */
    public static final int TI_IO_WRITEFAILED = -1945960448;
    public static final int TI_IO_NO_CONNECTION = -1945960447;
    public static final int TI_IO_PORT_NOT_AVAILABLE = -1945960444;
    public static final int TI_IO_DISKFULL = -1945960443;
    
    /**
     * Ten consecutive values from -1945829376 up to -1945829367.
     */
    public static final int TI_MISC_INVALID_COMPONENT = -1945829376;
    public static final int TI_MISC_FILE_OPEN_FAILED = -1945829375;
    public static final int TI_MISC_RDI_FAILED = -1945829374;
    public static final int TI_MISC_83PLUS_OS_TOO_OLD = -1945829373;
    public static final int TI_MISC_92PLUS_OS_TOO_OLD = -1945829372;
    public static final int TI_MISC_73_OS_TOO_OLD = -1945829371;
    public static final int TI_MISC_OS_TOO_OLD = -1945829370;
    public static final int TI_MISC_HW_TOO_OLD = -1945829369;
    public static final int TI_MISC_OS_DOES_NOT_MATCH_DEVICE = -1945829368;
    public static final int TICONNECT_INSTALLATION_ERROR = -1945829367;

    /**
     * The two general communication failure codes differ by eight.
     */
    public static final int E_WIN_GENERAL_COMM_FAILURE1 = -2147024873;
    public static final int E_WIN_GENERAL_COMM_FAILURE2 = -2147024865;
    public static final int E_WIN_WRITE_ERROR = -2147286777;
    /**
     * Casting the long literal to int keeps its low 32 bits, giving -2147024864, the same value as
     * the plain int literal 0x80070020.
     */
    public static final int E_ERROR_SHARING_VIOLATION = ((int)0x80070020L);

}
