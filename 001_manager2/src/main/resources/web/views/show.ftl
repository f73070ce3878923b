<#ftl output_format="HTML">
<html><head><meta charset="UTF-8"><title>${data.key!}</title></head><body>
<h1>${data.key!}</h1>
<table>
<tr><td>${labelShow.model!}</td><td>${data.model!}</td></tr>
<tr><td>${labelShow.status!}</td><td>${data.status!} ${data.warning!}</td></tr>
<tr><td>${labelShow.input!}</td><td>${data.inVolt!} ${data.inFreq!}</td></tr>
<tr><td>${labelShow.output!}</td><td>${data.outVolt!} ${data.outFreq!}</td></tr>
<tr><td>${labelShow.loadPercent!}</td><td>${data.loadPercent!}</td></tr>
<tr><td>${labelShow.battery!}</td><td>${data.batV!}</td></tr>
<tr><td>${labelShow.batTemp!}</td><td>${data.upsTemp!}</td></tr>
</table>
<p><a href="/${data.device.id?c}/login">${labelShow.control!}</a> <a href="/list">${labelShow.home!}</a></p>
</body></html>
