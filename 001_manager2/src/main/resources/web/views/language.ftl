<#ftl output_format="HTML">
<html><head><meta charset="UTF-8"><title>${labelCommon.language!}</title></head><body>
<h1>${labelCommon.language!}</h1>
<form method="post" action="/language"><select name="language">
<#list languages as language><option value="${language.lanId?c}"<#if language.lanId == langId> selected</#if>>${language.label!}</option>
</#list></select>
<input type="submit" value="${labelCommon.ok!}"> <a href="/list">${labelCommon.cancel!}</a>
</form>
</body></html>
