/*
 * Stand-in for the rules script that the app's servers deliver (indexbundle.zt of the hybrid
 * product sc_train), which is not in the repository. It is loaded as the app loads a local script
 * (the debug setting "load_local_script": JsFactory reads indexbundle.js from ZTConfig.FILE_PATH).
 * It defines what JSContextBase calls: _callJSMethod(method, data, cbId) and
 * _callJSCallback(id, args). Each rule call callWebAPI {name, params} is posted as JSON through
 * the app's own bridge (send("method", ["request", ...]) -> JSBridgeInvoker -> JSBridge.request)
 * to the server stand-in at RULES_URL + name, with the signed-in user's ticket in the header
 * "auth"; its answer {"result": ...} or {"error": {code, message}} goes back to Java with
 * send("callback", [cbId, [error, result, true]]); an answer naming a page to open ("openPage", an action of
 * AppUtil.runAction) has the script open it through the bridge (openActivity), and one naming what to share
 * ("share": shareTitle, shareContent, shareUrl, shareImageUrl) has it shared through the bridge (share). What the script keeps for itself is answered
 * here: setJsContext, initEnvironment, initRuleV2 and getJScriptVersion.
 */
var RULES_URL = "http://gateway.uat.qa.internal.example/rules/";
var SCRIPT_VERSION = "20261216000000";

var _jsContext = {};       // values set by setJsContext (userInfo, order, ...)
var _environment = {};     // set by initEnvironment
var _javaCallbacks = {};   // id of a call into Java -> function(error, result)
// ids go on across reloads of the script (same context), so that a late answer to a call of the
// script as loaded before finds no callback instead of a newer call's
var _lastJavaCallId = typeof _lastJavaCallId === "number" ? _lastJavaCallId : 0;
var _brokenCallbacks = {}; // ids of rule calls whose answer Java no longer waits for

/* The injected __ContextSend hands both strings to JSContext.send(type, json). */
function send(type, data) {
    __ContextSend(type, JSON.stringify(data));
}

/* Calls a method of the app's bridges (JSBridgeInvoker); Java answers on _callJSCallback. */
function callJava(action, data, fn) {
    var id = ++_lastJavaCallId;
    _javaCallbacks[id] = fn;
    send("method", [action, data, id, ""]);
}

function _callJSCallback(id, args) {
    var fn = _javaCallbacks[id];
    if (fn) {
        delete _javaCallbacks[id];
        fn.apply(null, args);
    }
}

function answer(cbId, error, result) {
    if (!cbId) {
        return;
    }
    if (_brokenCallbacks[cbId]) {
        delete _brokenCallbacks[cbId];
        return;
    }
    send("callback", [cbId, [error || null, result === undefined ? null : result, true]]);
}

function _callJSMethod(method, data, cbId) {
    if (method === "callWebAPI") {
        callWebAPI(data.name, data.params || {}, cbId);
    } else if (method === "breakCallback") {
        _brokenCallbacks[data] = true;
    } else {
        answer(cbId, {code: 404, message: "no such method: " + method});
    }
}

var LOCAL_RULES = {
    setJsContext: function (params) {
        _jsContext[params.name] = params.value;
    },
    initEnvironment: function (params) {
        _environment = params;
    },
    initRuleV2: function () {
    },
    getJScriptVersion: function () {
        return SCRIPT_VERSION;
    }
};

function userTicket() {
    var user = _jsContext.userInfo && _jsContext.userInfo.ztUser;
    return user && user.userModel && user.userModel.authentication || "";
}

function callWebAPI(name, params, cbId) {
    if (LOCAL_RULES.hasOwnProperty(name)) {
        answer(cbId, null, LOCAL_RULES[name](params));
        return;
    }
    var request = {
        url: RULES_URL + name,
        method: "post",
        headers: {"Content-Type": "application/json;charset=utf-8", "auth": userTicket()},
        form: JSON.stringify(params),
        timeout: 15000
    };
    callJava("request", request, function (error, response) {
        if (error) {
            answer(cbId, error);
            return;
        }
        var reply;
        try {
            reply = JSON.parse(response.body);
        } catch (e) {
            answer(cbId, {code: response.status, message: "unreadable answer of rule " + name});
            return;
        }
        if (reply.error || response.status < 200 || response.status >= 300) {
            answer(cbId, reply.error || {code: response.status, message: reply.message || ("rule " + name + " failed")});
        } else {
            if (reply.result && reply.result.openPage) {
                // a rule that moves the app on (e.g. a click reported to the script) names the page, which the script opens through the bridge
                callJava("openActivity", reply.result.openPage, function () {
                });
            }
            if (reply.result && reply.result.share) {
                // a rule that shares (e.g. a hotel) names what to share, which the script hands to the bridge's share board
                callJava("share", reply.result.share, function () {
                });
            }
            answer(cbId, null, reply.result);
        }
    });
}
