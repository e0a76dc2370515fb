// Fills the app name, company and QQ from the DuanZiObject bridge that PrivacyActivity adds.
(function () {
    function fill(cls, getter) {
        var value = window.DuanZiObject ? DuanZiObject[getter]() : '';
        var nodes = document.getElementsByClassName(cls);
        for (var i = 0; i < nodes.length; i++) {
            nodes[i].textContent = value;
        }
    }
    fill('app', 'getAppName');
    fill('company', 'getCompany');
    fill('qq', 'getKefuQQ');
})();
