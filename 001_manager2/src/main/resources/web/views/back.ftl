<#ftl output_format="HTML">
<html><head><meta charset="UTF-8"><meta http-equiv="refresh" content="1; url=/${id?c}"></head><body>
<p><a href="/${id?c}">OK</a></p>
</body></html>
