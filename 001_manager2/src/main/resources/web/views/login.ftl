<#ftl output_format="HTML">
<html><head><meta charset="UTF-8"><title>${labelLogin.title!}</title></head><body>
<h1>${labelLogin.title!}</h1>
<#if (error!false)><p class="error">${labelLogin.error!}</p></#if>
<form method="post" action="/${id?c}/login">
${labelLogin.password!} <input type="password" name="password">
<input type="submit" value="${labelLogin.ok!}"> <a href="/${id?c}">${labelLogin.cancel!}</a>
</form>
</body></html>
