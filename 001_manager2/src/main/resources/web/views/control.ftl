<#ftl output_format="HTML">
<html><head><meta charset="UTF-8"><title>${labelControl.title!}</title></head><body>
<h1>${labelControl.title!}</h1>
<form method="post" action="/${id?c}/control">
<input type="radio" name="action" value="quicktest" checked> ${labelControl.quicktest!}<br>
<#if test.supportDeepTest><input type="radio" name="action" value="deeptest"> ${labelControl.deeptest!}<br></#if>
<#if test.supportTimeTest><input type="radio" name="action" value="timetest"> ${labelControl.timetest!}
 ${labelControl.testtime!} <input type="text" name="time" value="1"><br></#if>
<input type="radio" name="action" value="canceltest"> ${labelControl.canceltest!}<br>
<input type="submit" value="${labelControl.ok!}"> <a href="/${id?c}">${labelControl.cancel!}</a>
</form>
</body></html>
