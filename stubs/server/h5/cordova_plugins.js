// The H5 bundles' plugin list (server.H5Routes), in the form cordova.js loads: the app's plugins
// are native only (res/xml/config.xml), so the pages load no plugin scripts.
cordova.define('cordova/plugin_list', function(require, exports, module) {
    module.exports = [];
    module.exports.metadata = {};
});
