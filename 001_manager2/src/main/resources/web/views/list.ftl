<#ftl output_format="HTML">
<html><head><meta charset="UTF-8"><title>${productName!}</title></head><body>
<h1>${productName!}: ${labelCommon.lists!}</h1>
<table>
<#list devices as device><tr><td><a href="/${device.id?c}">${device.key!}</a></td><td>${device.status!}</td><td>${device.hasWarn?string("!", "")}</td></tr>
</#list></table>
<p><a href="/language">${labelCommon.language!}</a></p>
</body></html>
